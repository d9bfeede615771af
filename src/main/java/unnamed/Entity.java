/*
 * Shared state only, with no behaviour. The constructor sets type, and every other field starts at
 * zero or false until subclasses and packet readers fill it.
 */
package unnamed;

/**
 * Root of everything placed in the world: map objects, markers, farm entities, buildings and the
 * actors (players, missiles). It holds the position and the fields the server sends for any of
 * them; x/y are world pixels, posX/posY the drawing position, pixelX/pixelY a pending target.
 */
public abstract class Entity
{
	public byte type;
	public int id;
	public byte kind;
	public int state;
	public int x;
	public int y;
	public int posX;
	public int posY;
	public int baseX;
	public int baseY;
	public int offsetY;
	public int pixelX;
	public int pixelY;
	public byte facing;
	public boolean active;
	/** The current animation (for farm entities: the entity type the server sent). */
	public byte animation;
	public int entityId;
	public byte variant;
	public byte slot;
	/**
	 * Two flag slots; FarmView draws one icon for each flag that is set.
	 */
	public final boolean[] flags = new boolean[2];

	public Entity(byte type)
	{
		this.type = type;
	}
}
