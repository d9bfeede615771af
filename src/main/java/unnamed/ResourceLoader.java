/*
 * load checks ItemPanel.arrowImages first, so it does nothing once the strip exists. If the image
 * fails to load the field stays null, and the next call tries again.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Loads the bundled pictures the shop draws, once: the arrow strip of ItemPanel (/arrows.png, square
 * frames stacked, frame 0 the arrow pointing right, frame 1 the pressed arrow).
 */
public final class ResourceLoader
{
	public static void load()
	{
		if (ItemPanel.arrowImages == null)
		{
			Image strip = ImageLoader.load("/arrows.png");
			if (strip != null)
			{
				// Using the width for both frame sides makes each frame square: a 16 by 32 strip
				// gives two 16 by 16 frames.
				ItemPanel.arrowImages = new ImageStrip(strip, strip.getWidth(), strip.getWidth());
			}
		}
	}
}
