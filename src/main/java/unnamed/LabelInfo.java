/*
 * Keeps the five drawing values as shorts. The constructor takes ints and narrows each with a
 * cast, so a value outside -32768 to 32767 wraps; for example, 40000 becomes -25536.
 */
package unnamed;

/**
 * Where a picture is drawn from and at what offset: id is the record it labels (a MapObject's
 * imageId), imageIndex the frame (ImageDrawer.frames) or image (ImageDrawer.images) to draw, x and
 * y the offset from the point it is drawn at, iconId the icon (ImageDrawer.icons) a menu cell shows
 * for it.
 */
public final class LabelInfo
{
	public short id;
	public short imageIndex;
	public short x;
	public short y;
	public short iconId;

	public LabelInfo(int id, int imageIndex, int x, int y, int iconId)
	{
		this.id = (short) id;
		this.imageIndex = (short) imageIndex;
		this.x = (short) x;
		this.y = (short) y;
		this.iconId = (short) iconId;
	}
}
