/*
 * A plain mutable point; all fields start at zero, and layer is a signed byte.
 */
package unnamed;

/**
 * A point of the world as the server sends it: x and y, a height or id z, and the layer it is on.
 * Room paths (Globals.path), zone object points and listing rewards use it.
 */
public final class TilePoint
{
	public int x;
	public int y;
	public int z;
	public byte layer;
}
