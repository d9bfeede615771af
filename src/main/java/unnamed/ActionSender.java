/*
 * Writes farm packets through one lazily made instance. Each method opens a packet of its type
 * with beginPacket, writes its fields in a fixed order with the inherited writers, and closes it
 * with endPacket.
 */
package unnamed;

/**
 * Packet writer for the farm work: using items, collecting, assigning and removing units.
 */
public final class ActionSender extends BasePacketHandler
{
	private static ActionSender instance;

	public static ActionSender getInstance()
	{
		if (instance == null)
		{
			instance = new ActionSender();
		}
		return instance;
	}

	/**
	 * Packet 42, removes the unit.
	 */
	public final void removeUnit(short unitId)
	{
		beginPacket((byte) 42);
		// The unit id is written as two bytes.
		writeShort(unitId);
		endPacket();
	}

	/**
	 * Packet 43, collects the unit in the slot of the world.
	 */
	public final void sendCollect(int worldId, byte slot)
	{
		beginPacket((byte) 43);
		// A four-byte world id, then the one-byte slot.
		writeInt(worldId);
		writeByte(slot);
		endPacket();
	}

	/**
	 * Packet 44, assigns the item to the target.
	 */
	public final void sendAssign(int itemId, int targetId)
	{
		beginPacket((byte) 44);
		// The item id goes first, then the target id, both as four-byte ints.
		writeInt(itemId);
		writeInt(targetId);
		endPacket();
	}

	/**
	 * Packet 45, asks for the item list when none is cached.
	 */
	public final void requestItemList()
	{
		send((byte) 45);
	}

	/**
	 * Packet 46, uses the item of the slot on the object.
	 */
	public final void sendUse(int slot, int objectId, int itemId)
	{
		beginPacket((byte) 46);
		// All three values go as four-byte ints, in the order slot, object, item.
		writeInt(slot);
		writeInt(objectId);
		writeInt(itemId);
		endPacket();
	}

	/**
	 * Packet 47, sets the timer to the time in ms.
	 */
	public final void setTimer(int timeMs, int kind)
	{
		beginPacket((byte) 47);
		writeInt(timeMs);
		// The kind is cut to one byte, so only -128 to 127 arrive unchanged; 300 is sent as 44.
		writeByte((byte) kind);
		endPacket();
	}

	/**
	 * Packet 48, uses the item on the object of the room.
	 */
	public final void useItem(int roomId, int objectId, int itemId)
	{
		beginPacket((byte) 48);
		// The room id goes first, then the object id and the item id, all four-byte ints.
		writeInt(roomId);
		writeInt(objectId);
		writeInt(itemId);
		endPacket();
	}
}
