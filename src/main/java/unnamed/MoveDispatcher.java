/*
 * A single shared writer of outgoing packets. Each method calls beginPacket with its type, writes
 * its fields in a fixed order and calls endPacket, so the order of the writes must not change.
 * Ints and bytes go through the inherited writers; texts go straight to the buffer's data stream.
 */
package unnamed;

import java.io.IOException;

/**
 * Packet writer for moves, choices and exchanges made in the world and its menus.
 */
public final class MoveDispatcher extends BasePacketHandler
{
	private static MoveDispatcher instance;

	public static MoveDispatcher getInstance()
	{
		if (instance == null)
		{
			instance = new MoveDispatcher();
		}
		return instance;
	}

	/**
	 * A packet of the given type carrying one text, e.g. packet 4 with the url of a server.
	 */
	public final void send(byte type, String text)
	{
		beginPacket(type);
		try
		{
			// An IOException while writing the text is ignored, and the packet is still ended.
			buffer.getDataOut().writeUTF(text);
		}
		catch (IOException e)
		{
		}
		endPacket();
	}

	/**
	 * Packet 30, removes the record with the id in the given mode.
	 */
	public final void send(int id, int mode)
	{
		beginPacket((byte) 30);
		writeInt(id);
		// mode is cut to one byte; values outside -128 to 127 wrap.
		writeByte((byte) mode);
		endPacket();
	}

	/**
	 * Packet 31, an id, a kind and a value: asks for an item of a level, or targets with the
	 * owner's id.
	 */
	public final void dispatch(int id, byte kind, int value)
	{
		beginPacket((byte) 31);
		writeInt(id);
		// The kind byte sits between the two ints.
		writeByte(kind);
		writeInt(value);
		endPacket();
	}

	/**
	 * Packet 32, the menu item chosen: command, type, the selected id and the item's data byte.
	 */
	public final void dispatch(int command, byte type, int selectedId, byte data)
	{
		beginPacket((byte) 32);
		writeInt(command);
		writeByte(type);
		writeInt(selectedId);
		writeByte(data);
		endPacket();
	}

	/**
	 * Packet 34, asks for the owner's info with the selected id (-1 for none); answered by 34.
	 */
	public final void dispatchSelection(int ownerId, int selectedId)
	{
		// Both ids are written as ints; -1 as the selected id means none.
		beginPacket((byte) 34);
		writeInt(ownerId);
		writeInt(selectedId);
		endPacket();
	}

	/**
	 * Packet -92, picks a slot of the NPC's map.
	 */
	public final void dispatchSlot(byte slot, int npcId)
	{
		// The slot byte comes before the NPC's int id.
		beginPacket((byte) -92);
		writeByte(slot);
		writeInt(npcId);
		endPacket();
	}

	/**
	 * Packet 35, a trade of the two amounts.
	 */
	public final void exchange(int first, int second)
	{
		beginPacket((byte) 35);
		writeInt(first);
		writeInt(second);
		endPacket();
	}

	/**
	 * Packet 36, moves to the place (0 = home).
	 */
	public final void moveTo(int place)
	{
		beginPacket((byte) 36);
		writeInt(place);
		endPacket();
	}

	/**
	 * Packet 37, asks for the list of areas from the page.
	 */
	public final void showAreas(int page)
	{
		beginPacket((byte) 37);
		// The page goes out as one byte, so pages above 127 wrap to negative.
		writeByte((byte) page);
		endPacket();
	}

	/**
	 * Packet 38, asks for the list of worlds from the page.
	 */
	public final void showWorlds(int page)
	{
		beginPacket((byte) 38);
		// The page is one byte here as well.
		writeByte((byte) page);
		endPacket();
	}

	/**
	 * Packet 39, teleports to the place.
	 */
	public final void teleport(int teleportId)
	{
		beginPacket((byte) 39);
		writeInt(teleportId);
		endPacket();
	}
}
