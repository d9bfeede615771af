/*
 * Holds an image and the slice of ImageDrawer.frames it uses. Every public draw method ends in the
 * private drawIcon, which draws either the whole image or one frame's region.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The picture of a record: its image, its frames (frameCount entries of ImageDrawer.frames from
 * index on) and the offset the picture is drawn at from its anchor point.
 */
public class AnimBuffer
{
	public Image image;
	/** Position of the first frame in ImageDrawer.frames; -1 without frames. */
	public short index = -1;
	public byte frameCount;
	public short offsetX;
	public short offsetY;

	/**
	 * Draws the first frame (or the whole image when it has no frames) at (x, y).
	 */
	public final void draw(Graphics g, int x, int y, int anchor)
	{
		render(g, x, y, 0, anchor);
	}

	/**
	 * Draws the given frame at (x, y); frames past the last draw the last one. Without frames the
	 * whole image is drawn, and without an image nothing.
	 */
	public final void render(Graphics g, int x, int y, int frame, int anchor)
	{
		drawIcon(g, x, y, 0, anchor, frame);
	}

	/**
	 * Draws the first frame at (x, y), mirrored or turned by the Sprite transform flip.
	 */
	public final void drawIcon(Graphics g, int x, int y, int flip, int anchor)
	{
		drawIcon(g, x, y, flip, anchor, 0);
	}

	private void drawIcon(Graphics g, int x, int y, int flip, int anchor, int frame)
	{
		if (image == null)
		{
			return;
		}
		// With no frames, or no valid index, the whole image is drawn at its own size and the
		// frame argument is ignored.
		if (frameCount <= 0 || index < 0)
		{
			g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), flip, x, y, anchor);
			return;
		}
		// Frames are clamped: with frameCount 4, frame 7 draws frame 3 and frame -2 draws frame 0.
		if (frame >= frameCount)
		{
			frame = frameCount - 1;
		}
		Frame f = ImageDrawer.frames[index + (frame < 0 ? 0 : frame)];
		// Frame coordinates are multiplied by Config.scale: at scale 2, a 16x16 frame at (32,0)
		// takes the 32x32 region at (64,0).
		g.drawRegion(image, f.srcX * Config.scale, f.srcY * Config.scale, f.width * Config.scale,
				f.height * Config.scale, flip, x, y, anchor);
	}
}
