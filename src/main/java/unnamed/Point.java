/*
 * Mutable x and y; the no-argument constructor leaves both at 0.
 */
package unnamed;

/**
 * A point of the world in pixels.
 */
public final class Point
{
	public int x;
	public int y;

	public Point()
	{
	}

	public Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
