/*
 * Plain fields filled from the packet; points stays null until a Vector is assigned.
 */
package unnamed;

import java.util.Vector;

/**
 * An object of a zone (packet -93): its type, image id, state (the frame drawn), position in pixels,
 * and the further cells (TilePoints relative to its own) where it stands again.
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
