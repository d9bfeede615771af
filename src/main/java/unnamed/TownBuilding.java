/*
 * Places each building at a random point in the town area. Positions step by 4 pixels, with x
 * measured from 24 * (3 + marginLeft) and y from 72.
 */
package unnamed;

public final class TownBuilding extends Building {

	// number of buildings created
	public static int count = 0;
	public static Point lastPosition;

	public TownBuilding(int templateId, byte buildingType) {
		super(templateId, buildingType);
		kind = townKind;
		super.state = 0;
		count++;
	}

	public final void build() {
		target = new Point();
		// Town-kind buildings skip random placement and go straight to a town point, setting
		// target, base and current position alike.
		if(kind == townKind) {
			target.x = baseX = posX = 24 * (3 + World.marginLeft) + randomOffsetX();
			target.y = baseY = posY = 72 + ImageDecoder.random(24) * 4;
			return;
		}
		placeRandomly();
		boolean inTown = Globals.isInTown(posX, posY);
		// Other kinds keep their random spot only when it lies in town; otherwise they fall back
		// to a random town point.
		if(!inTown) {
			target = new Point(24 * (3 + World.marginLeft) + randomOffsetX(),
					72 + ImageDecoder.random(24) * 4);
		}
		posX = baseX = target.x;
		posY = baseY = target.y;
	}

	// random x offset within the town area, a multiple of 4
	private static int randomOffsetX() {
		return ImageDecoder.random(
				6 * (Globals.mapWidth - World.marginRight - World.marginLeft
						- 5)) * 4;
	}

	// picks a random target near the given point
	public final void setPosition(Point pos) {
		target = new Point(pos.x - 48
				+ randomOffsetX(), pos.y - 48
				+ ImageDecoder.random(24) * 4);
	}

	public final void update() {
		super.update();
	}
}
