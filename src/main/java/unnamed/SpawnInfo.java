/*
 * A plain record filled by the packet reader; fields a spawn's shape and kind do not use keep
 * their defaults, null arrays and zero numbers.
 */
package unnamed;

/**
 * A spawn the server describes (packet -84, handler 0): the sprite sheet id, a square size, a type,
 * an area (shape 1 a circle of radius, shape 2 the polygon xs/ys, other shapes none) and, for kind
 * 0, flags, for other kinds a point px/py.
 */
public final class SpawnInfo
{
	public byte id;
	public byte kind;
	public byte width;
	public byte height;
	public short type;
	public byte shape;
	public short radius;
	public short[] xs;
	public short[] ys;
	public int flags;
	public short px;
	public short py;
}
