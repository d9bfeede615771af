/*
 * Plain data with no behaviour: an id and the position and size of a rectangle.
 */
package unnamed;

/**
 * A rectangle of a picture, in unscaled pixels: the parts of a sprite sheet (packet -84) and the
 * frames of a record's picture. The picture itself is drawn at Config.scale, so the rectangle is
 * multiplied by it when drawn.
 */
public class FramePart
{
	/** The id the frames of a sprite sheet name this part by. */
	public byte id;
	/**
	 * srcX and srcY give the top left corner in the picture, before scaling.
	 */
	public short srcX;
	public short srcY;
	public short width;
	public short height;
}
