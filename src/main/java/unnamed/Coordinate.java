/*
 * Mutable x/y pair with no behaviour; both values start at zero.
 */
package unnamed;

/**
 * A point of a path of packet -85, in world pixels.
 */
public final class Coordinate
{
	public int x;
	public int y;
}
