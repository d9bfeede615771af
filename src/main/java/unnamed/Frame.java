/*
 * Adds to a FramePart the fields of either kind of frame: the record and frame numbers of a
 * picture's frame, or the part list of a sprite-sheet composite.
 */
package unnamed;

/**
 * One frame to draw. In ImageDrawer.frames it is a rectangle of the picture of record imageIndex
 * (frameIndex counts the frames of that record from 0). In a sprite sheet (packet -84) it is a
 * composite: part partIds[i] of the sheet drawn at offsetsX[i], offsetsY[i].
 */
public class Frame extends FramePart
{
	public short imageIndex;
	public short frameIndex;
	/**
	 * partIds, offsetsX and offsetsY are parallel: entry i of each describes the same part, so
	 * they need one length.
	 */
	public byte[] partIds;
	public byte[] offsetsX;
	public byte[] offsetsY;
}
