/*
 * Pairs a picture with its size, read once in the constructor; width and height stay 0 when there
 * is no picture.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A downloaded picture (packets -98 and -80) with its size. imageId is -1 while there is no picture
 * to draw (bytes that did not decode, or an id nothing was received for); ImageDrawer.getImage sets
 * it to the id the picture is filed under.
 */
public final class ImageHolder
{
	public Image image;
	public int width;
	public int height;
	public int imageId = -1;

	public ImageHolder(Image image)
	{
		this.image = image;
		if (image != null)
		{
			width = image.getWidth();
			height = image.getHeight();
		}
	}
}
