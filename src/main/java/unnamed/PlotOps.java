/*
 * Sends packet 49 through one shared writer. The synchronized block lets one call's begin, writes
 * and end finish before another thread's call starts. The casts cut index to a byte and cropId to
 * a short; -1 stays -1.
 */
package unnamed;

/**
 * The work on a cell of the farm's land: packet 49 (int farm, byte cell, short crop to plant, -1
 * none) clears the cell and plants the crop.
 */
public final class PlotOps extends BasePacketHandler
{
	private static final PlotOps writer = new PlotOps();

	/**
	 * Clears the cell at that position of ItemList.plots and plants the crop (-1: plows only).
	 */
	public static void clear(int index, int cropId)
	{
		synchronized (writer)
		{
			writer.beginPacket((byte) 49);
			writer.writeInt(ItemList.roomId);
			writer.writeByte((byte) index);
			writer.writeShort((short) cropId);
			writer.endPacket();
		}
	}
}
