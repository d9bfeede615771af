/*
 * Each update moves the building up to STEP px per axis towards target, then sets state to 0 on
 * arrival or 1 otherwise. Without a target, update does nothing.
 */
package unnamed;

/**
 * A building of the town view. It stands at posX/posY, walks towards its target point a few
 * pixels a tick (state 1 while it moves, 0 once there) and remembers where it was placed
 * (baseX/baseY). Buildings of townKind belong in the town area.
 */
public class Building extends Entity
{
	/** The kind of the buildings that belong in the town area. */
	public static final byte townKind = 0;
	private static final int STEP = 2;

	public Point target;

	public Building(int templateId, byte buildingType)
	{
		super(buildingType);
		// The id and kind come from the arguments; the kind is also passed to Entity.
		id = templateId;
		kind = buildingType;
	}

	/**
	 * Puts the building on a random spot of the map (multiples of 4 px in the 24 px cells).
	 */
	public void placeRandomly()
	{
		// Each coordinate is a random value times 4, so both are multiples of 4.
		target = new Point(ImageDecoder.random(6 * Globals.mapWidth) * 4,
				ImageDecoder.random(6 * Globals.mapHeight) * 4);
		// The building starts on its target, so the next update leaves it in place with state 0.
		posX = target.x;
		posY = target.y;
	}

	/**
	 * Moves one step towards the target, e.g. 10 px away on x moves 2.
	 */
	public void update()
	{
		if (target == null)
		{
			return;
		}
		posX += step(target.x - posX);
		posY += step(target.y - posY);
		state = posX == target.x && posY == target.y ? 0 : 1;
	}

	private static int step(int d)
	{
		// Clamps to the range -2 to 2: 10 gives 2, -1 gives -1 and -9 gives -2.
		return d > STEP ? STEP : d < -STEP ? -STEP : d;
	}
}
