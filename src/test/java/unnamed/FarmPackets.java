/*
 * Builds farm server packets byte by byte on the inherited out stream and hands them to the client
 * with send(type), then reads back what the client queued through ViewPackets. enter() wipes the
 * static client state that outlives a test, enters the Arena and sends every definition in one
 * type-56 packet. The def, cell and animal calls only append bytes and return this for chaining,
 * so nothing reaches the client until send. farm() must follow enter(), because its cells and
 * animals name the crops and animals that enter() defined. sentTypes() and payload() read the
 * client's queue, which the tests empty between steps.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.GameCanvas;

/**
 * Test support of the farm tests: a fresh client in the farm scene, the farm's packets as the
 * stand-in script stubs/farm.txt sends them, and the packets the client queued.
 */
final class FarmPackets extends ServerPacket
{

	/**
	 * A fresh client in the farm scene with the definitions of the script: crops 1 and 2, animals
	 * 50 (kind 2), 54 (kind 3, 600 minutes), 60 (kind 1), 70 (kind 4), item 122.
	 */
	static FarmPackets enter() throws Exception
	{
		// Clears the lists, selection and timers first and calls Arena.enter() after them.
		// Otherwise units left by an earlier test would stay in ItemList.entities and shift the
		// indices the tests read.
		ViewPackets.reset();
		ItemList.clearAll();
		ItemList.entities.removeAllElements();
		ItemList.plots = new Vector();
		ItemList.units = new Vector();
		ItemList.cache = null;
		Globals.selectedObject = null;
		Timer.reset();
		Arena.enter();
		FarmPackets p = new FarmPackets();
		// Each def appends one record. All seven go out together in a single packet of type 56:
		// table 0 holds crops, table 1 animals and table 2 item 122.
		p.def(0, 1, 0, "Ca rot", 30).def(0, 2, 0, "Ngo", 60).def(1, 50, 2, "Ga", 0).def(1, 54, 3, "Ca", 600);
		p.def(1, 60, 1, "Cho", 0).def(1, 70, 4, "Bay", 0).def(2, 122, 0, "Thuoc", 0).send(56);
		return p;
	}

	/**
	 * Record layout: table byte, id short, kind byte, UTF name, fixed filler fields, the minutes
	 * as a short, more fixed fields and an empty UTF. A value such as 600 fits in the short.
	 */
	FarmPackets def(int table, int id, int kind, String name, int minutes) throws IOException
	{
		out.writeByte(table);
		out.writeShort(id);
		out.writeByte(kind);
		out.writeUTF(name);
		out.writeByte(1);
		out.writeInt(10);
		out.writeShort(5);
		out.writeShort(minutes);
		out.writeShort(-1);
		out.writeInt(2);
		out.writeInt(5);
		out.writeUTF("");
		return this;
	}

	/**
	 * A land cell of packet 61: crop (-1 empty), stage, weeds, bugs.
	 */
	FarmPackets cell(int crop, int stage, boolean weeds, boolean bugs) throws IOException
	{
		// An empty cell is only the single byte -1. Any other crop adds seven more bytes (short,
		// two bytes, three booleans), with stage, weeds and bugs among them.
		out.writeByte(crop);
		if (crop != -1)
		{
			out.writeShort(10);
			out.writeByte(stage);
			out.writeByte(30);
			out.writeBoolean(true);
			out.writeBoolean(weeds);
			out.writeBoolean(bugs);
		}
		return this;
	}

	/**
	 * An animal of packet 61: type, id, fill level, slot.
	 */
	FarmPackets animal(int type, int id, int fill, int slot) throws IOException
	{
		// Type -1 writes one byte and nothing else. Animal types 50 to 70 fit in the signed byte.
		out.writeByte(type);
		if (type != -1)
		{
			out.writeInt(id);
			out.writeByte(fill);
			out.writeByte(0);
			out.writeByte(slot);
			out.writeBoolean(false);
			out.writeBoolean(false);
			out.writeBoolean(false);
		}
		return this;
	}

	/**
	 * The farm of the script: a ripe carrot, young corn with weeds, an empty cell, dead corn; a fed
	 * and a hungry chicken, a young fish, the dog and a trap.
	 */
	void farm() throws IOException
	{
		// Layout: int 77, the cell count 4, four cells, the animal count 5, five animals, then two
		// bytes of 1, sent as type 61. Each count must match the number of calls that follow it,
		// or the reader would go out of step.
		out.writeInt(77);
		out.writeByte(4);
		cell(1, 6, false, false).cell(2, 2, true, false).cell(-1, 0, false, false).cell(2, 7, false, true);
		out.writeByte(5);
		animal(50, 7001, 100, 0).animal(50, 7002, 45, 1).animal(54, 7003, 100, 2).animal(60, 7004, 100, 3).animal(70, 7005, 100, 4);
		out.writeByte(1);
		out.writeByte(1);
		send(61);
	}

	/**
	 * Packet 50: the players 8 and 9 in the room.
	 */
	void room() throws IOException
	{
		// A seven-byte prefix, then players 8 and 9, each as an id, the name "p8" or "p9" and six
		// zero bytes, then nine zero bytes.
		out.write(new byte[] {1, 0, 0, 0, 0, 0, 2});
		for (int id = 8; id <= 9; id++)
		{
			out.writeInt(id);
			out.writeUTF("p" + id);
			out.write(new byte[6]);
		}
		out.write(new byte[9]);
		send(50);
	}

	/**
	 * Packet 62: the player gets count of the item.
	 */
	void give(int item, int count) throws IOException
	{
		// The item is a short and the count a single byte, so a count above 127 would arrive as a
		// negative byte.
		out.writeShort(item);
		out.writeByte(count);
		out.writeInt(-1);
		out.writeByte(0);
		send(62);
	}

	/**
	 * The types of the packets the client queued, in order.
	 */
	static String sentTypes() throws Exception
	{
		// Types are joined with spaces and the trailing space is trimmed, so an empty queue gives
		// "".
		StringBuffer s = new StringBuffer();
		Vector sent = ViewPackets.sent();
		for (int i = 0; i < sent.size(); i++)
		{
			s.append(((PacketBuffer) sent.elementAt(i)).type).append(' ');
		}
		return s.toString().trim();
	}

	static String dialogText()
	{
		// Returns null when no dialog is open, so a test can compare without a null check.
		return GameCanvas.dialog == null ? null : GameCanvas.dialog.text;
	}

	static byte[] payload(int index) throws Exception
	{
		// Vector.elementAt throws if fewer than index + 1 packets are queued.
		return ((PacketBuffer) ViewPackets.sent().elementAt(index)).getBytes();
	}
}
