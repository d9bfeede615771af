/*
 * fillRect sets the color and then fills, so that color stays set on g afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws the bars of menu cells (growth of a planted slot).
 */
public final class Bars
{
	public static void fillRect(int x, int y, int w, int h, int color, Graphics g)
	{
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}
}
