package unnamed;

import java.util.Vector;

/**
 * An object of a zone (packet -93): its type, image id, state (the frame drawn) and position in
 * pixels, and the cells it covers relative to its own cell as TilePoints.
 */
public final class ZoneObject
{
	public byte type;
	public short id;
	public byte state;
	public short x;
	public short y;
	public Vector points;
}
