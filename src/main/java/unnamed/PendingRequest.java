/*
 * The player's typed text arrives in onSubmit, which parses it and checks it against the table
 * chosen by kind. It then writes packet 50 through the inherited begin, write and end calls and
 * shows the wait message.
 */
package unnamed;

import main.GameCanvas;

/**
 * A purchase waiting for its quantity: the entered number of seeds of the crop Timer.crops[index]
 * (kind -1) or of animals of Timer.units[index] (any other kind) is sent as packet 50 (short id,
 * short quantity); the server answers with the items (packet 62). A quantity that is not a number from 1 up is
 * refused with buyMsgs[1].
 */
final class PendingRequest extends BasePacketHandler implements InputListener
{
	private final int index;
	private final int kind;

	PendingRequest(int index, int kind)
	{
		this.index = index;
		this.kind = kind;
	}

	public void onSubmit(String text)
	{
		int quantity;
		try
		{
			// trim drops surrounding blanks; any text that is still not an int becomes 0, which
			// the check below refuses.
			quantity = Integer.parseInt(text.trim());
		}
		catch (NumberFormatException e)
		{
			quantity = 0;
		}
		ItemDef[] table = kind == -1 ? Timer.crops : Timer.units;
		// The upper bound keeps the short cast from wrapping: for example, 40000 would arrive as a
		// negative number.
		if (quantity < 1 || quantity > Short.MAX_VALUE || index < 0 || index >= table.length)
		{
			GameCanvas.showNotice(Labels.buyMsgs[1]);
			return;
		}
		beginPacket((byte) 50);
		writeShort(table[index].id);
		writeShort((short) quantity);
		endPacket();
		GameCanvas.showMessage(Strings.waitMessage);
	}
}
