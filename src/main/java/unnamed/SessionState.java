/*
 * Turns a server menu into rows whose Choice actions echo the picked index back, and answers a
 * server confirm; each sender frames its fields between beginPacket and endPacket of the base
 * handler.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * The server's menus (packet -59): shows the labels, with their item ids when the server sent
 * them, and sends the chosen index back as packet -59 with the menu id and type. Also holds the
 * flag that a server confirm (-7) is waiting for an answer.
 */
public final class SessionState extends BasePacketHandler
{
	/** A confirm of the server is showing or was answered and the server has not moved on. */
	public static boolean dialogPending;

	/**
	 * Shows a menu of the labels; choosing entry i sends the menu id, the type and i.
	 */
	public final void showMenu(int menuId, byte type, String[] labels, short[] itemIds)
	{
		Vector entries = new Vector();
		for (int i = 0; i < labels.length; i++)
		{
			// itemIds must be at least as long as labels; an id of 0 shows the bare label, while
			// label "Seed" with id 5 reads "Seed (5)".
			String label = itemIds[i] != 0 ? labels[i] + " (" + itemIds[i] + ")" : labels[i];
			entries.addElement(new MenuEntry(label, new Choice(menuId, type, i)));
		}
		// The close entry comes after every label, so a label's row index equals the index its
		// Choice sends.
		entries.addElement(GameCanvas.closeEntry);
		GameCanvas.showMenu(null, entries);
	}

	/**
	 * Writes the answer to a server menu.
	 */
	final void sendChoice(int menuId, byte type, int index)
	{
		beginPacket((byte) -59);
		writeInt(menuId);
		writeByte(type);
		writeByte((byte) index);
		endPacket();
	}

	/**
	 * Sends the command of a server confirm (-7) back as packet -7.
	 */
	public final void sendConfirm(String command)
	{
		beginPacket((byte) -7);
		try
		{
			// A failed write is ignored and the packet is still ended, so every beginPacket here
			// is paired with endPacket.
			outBuffer.getDataOut().writeUTF(command);
		}
		catch (java.io.IOException e)
		{
		}
		endPacket();
	}

	/**
	 * One entry of a server menu.
	 */
	private final class Choice implements Action
	{
		private final int menuId;
		private final byte type;
		private final int index;

		Choice(int menuId, byte type, int index)
		{
			this.menuId = menuId;
			this.type = type;
			this.index = index;
		}

		public void execute()
		{
			// Choice is an inner class, so this calls sendChoice of the SessionState that built
			// the menu.
			sendChoice(menuId, type, index);
		}
	}
}
