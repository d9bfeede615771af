/*
 * Map entity that draws one static image at its tile position, scaled to pixels by
 * Character.tileScale, and skips it when it lies outside the camera view. Custom objects, and
 * modes 68, 69 and 70, draw a whole ImageHolder image. Every other case draws a sub-frame of a
 * record's image, with the source rectangle scaled by Config.scale.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

public class MapObject extends Entity
{
	public short frameIndex;
	public short imageId;
	public byte alpha;
	public boolean isCustom;

	public MapObject()
	{
		super((byte) 0);
		this.isCustom = false;
	}

	public MapObject(int type, int x, int y, int frameIndex, short imageId)
	{
		super((byte) 0);
		this.isCustom = false;
		this.type = (byte) type;
		// Logical and pixel coordinates start equal.
		this.x = this.pixelX = x;
		this.y = this.pixelY = y;
		this.frameIndex = (short) frameIndex;
		this.imageId = imageId;
	}

	public void update()
	{
	}

	public void draw(Graphics g)
	{
		LabelInfo label;

		if (this.isCustom)
		{
			// Custom objects resolve imageId through Globals, all others through ImageDrawer.
			label = Globals.labelForRef(this.imageId);
		}
		else
		{
			label = ImageDrawer.labelFor(this.imageId);
		}

		if (this.isCustom || Globals.currentMode == 68 || Globals.currentMode == 69 || Globals.currentMode == 70)
		{
			short imageIndex = label.imageIndex;
			int screenX = (this.x + label.x) * Character.tileScale;
			int screenY = (this.y + label.y) * Character.tileScale;

			ImageHolder image = ImageDrawer.getImage(imageIndex);

			// Culling uses the image's full size, so screenX -30 with width 40 still reaches 10,
			// at or past viewX 0, and is drawn.
			if (screenX + image.width >= Camera.getInstance().viewX
				&& screenX <= Camera.getInstance().viewX + GameCanvas.screenWidth
				&& screenY + image.height >= Camera.getInstance().viewY
				&& screenY <= Camera.getInstance().viewY + GameCanvas.screenHeight)
			{
				if (image.imageId != -1)
				{
					g.drawRegion(image.image, 0, 0, image.width, image.height, this.alpha, screenX, screenY, 0);
				}
			}
		}
		else
		{
			Frame frame = ImageDrawer.frames[label.imageIndex];

			// Frame culling pads by the frame size on both sides, in tile units before scaling.
			if ((this.x + label.x + frame.width)
				* Character.tileScale >= Camera.getInstance().viewX
				&& (this.x + label.x - frame.width)
				* Character.tileScale <= Camera.getInstance().viewX + GameCanvas.screenWidth
				&& (this.y + label.y + frame.height)
				* Character.tileScale >= Camera.getInstance().viewY
				&& (this.y + label.y - frame.height)
				* Character.tileScale <= Camera.getInstance().viewY + GameCanvas.screenHeight)
			{
				int drawX = (this.x + label.x) * Character.tileScale;
				int drawY = (this.y + label.y) * Character.tileScale;

				g.drawRegion(ImageDrawer.getRecord(frame.imageIndex).image, frame.srcX * Config.scale,
					frame.srcY * Config.scale, frame.width * Config.scale, frame.height * Config.scale,
					this.alpha, drawX, drawY, 0);
			}
		}
	}
}
