/*
 * Cuts frames from a sheet whose equal frames are stacked top to bottom. Frame n starts n frame
 * heights down, and drawFrame draws that region through Graphics.drawRegion with the given
 * transform.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// image strip with equally sized frames stacked vertically
public final class ImageStrip {

	public Image image;
	public int frameWidth;
	public int frameHeight;
	public int frameCount;
	/** The whole strip, as the farm's flag icons are cut from it. */
	public Image parts;

	/**
	 * The sheet must not be null, since its height is read here; ImageStrip.load passes on
	 * whatever ImageLoader returns.
	 */
	public ImageStrip(Image sheet, int fw, int fh) {
		this.image = sheet;
		this.parts = sheet;
		this.frameWidth = fw;
		this.frameHeight = fh;
		// Only whole frames count, e.g. a 100-pixel-high sheet with 24-pixel frames gives 4.
		this.frameCount = sheet.getHeight() / fh;
	}

	public static ImageStrip load(String path, int fw, int fh) {
		return new ImageStrip(ImageLoader.load(path), fw, fh);
	}

	public final void drawFrame(int frameIndex, int x, int y, int flip,
			int anchor, Graphics g) {
		// Out-of-range indices draw nothing. The overload below has no check and always uses
		// anchor 0.
		if(frameIndex >= 0 && frameIndex < this.frameCount) {
			// Frame n begins at y = n × frameHeight, e.g. frame 2 of 24-pixel frames starts at y
			// 48. flip is drawRegion's transform.
			g.drawRegion(this.image, 0,
					frameIndex * this.frameHeight, this.frameWidth,
					this.frameHeight, flip, x, y, anchor);
		}
	}

	public final void drawFrame(int frameIndex, int x, int y, int flip, Graphics g) {
		g.drawRegion(this.image, 0,
				frameIndex * this.frameHeight, this.frameWidth,
				this.frameHeight, flip, x, y, 0);
	}

	/**
	 * Another name of drawFrame (the farm's tool cells).
	 */
	public final void draw(int frameIndex, int x, int y, int flip, int anchor, Graphics g) {
		drawFrame(frameIndex, x, y, flip, anchor, g);
	}
}
