/*
 * Builds and sends outgoing command packets through packet helpers inherited from GameState, with
 * one method per command. Each method opens a packet with beginPacket or writeHeader, writes its
 * fields into the inherited buffer, then calls endPacket. writeHeader also adds the session's
 * group and room ids after the type. Write errors are either ignored or printed, and endPacket
 * still runs afterwards, so a partly written packet is still finished.
 */
package unnamed;

import java.io.IOException;

public final class ServerCommandSender extends GameState {
	
	private static ServerCommandSender instance;
	
	public static ServerCommandSender getInstance() {
		if (instance == null) {
			instance = new ServerCommandSender();
		}
		return instance;
	}
	
	/**
	 * Sends only the type byte, with no session ids.
	 */
	public final void sendAck() {
		beginPacket((byte) 6);
		endPacket();
	}
	
	/**
	 * The inherited writeByte is called without a try block, so it throws no checked exception.
	 */
	public final void sendFlag(byte boardId) {
		beginPacket((byte) 7);
		writeByte(boardId);
		endPacket();
	}
	
	public final void sendValue(int value) {
		try {
			writeHeader((byte) 56);
			// writeByte keeps only the low eight bits, so a value of 300 goes out as 44.
			buffer.getDataOut().writeByte(value);
		}
		catch (Exception e) {
		}
		endPacket();
	}
	
	public final void sendTextCommand(byte boardId, byte tableId, String password) {
		beginPacket((byte) 8);
		try {
			buffer.getDataOut().writeByte(boardId);
			buffer.getDataOut().writeByte(tableId);
			buffer.getDataOut().writeUTF(password);
		}
		catch (IOException e) {
		}
		endPacket();
	}
	
	public final void sendReset() {
		beginPacket((byte) 28);
		endPacket();
	}
	
	public final void sendCancel() {
		beginPacket((byte) -18);
		endPacket();
	}
	
	/**
	 * The length prefix is a single byte, so it carries the array length modulo 256.
	 */
	public final void sendByteArray(byte[] data) {
		try {
			writeHeader((byte) 21);
			buffer.getDataOut().writeByte(data.length);
			for (int i = 0; i < data.length; i++) {
				buffer.getDataOut().write(data[i]);
			}
		}
		catch (Exception e) {
		}
		endPacket();
	}
	
	/**
	 * Sends only the type and the two session bytes.
	 */
	public final void sendEnd() {
		try {
			writeHeader((byte) 49);
		}
		catch (Exception e) {
		}
		endPacket();
	}
	
	// Starts a packet and writes the two session bytes after its type
	public final void writeHeader(byte type) throws IOException {
		super.beginPacket(type);
		buffer.getDataOut().writeByte(SessionInfo.groupId);
		buffer.getDataOut().writeByte(SessionInfo.roomId);
	}
	
	/**
	 * Type 21 is also used by sendByteArray, sendByte, sendIntPair and PacketSender.sendBatch,
	 * each with a different body.
	 */
	public final void sendBytePair(byte a, byte b) {
		try {
			writeHeader((byte) 21);
			buffer.getDataOut().writeByte(a);
			buffer.getDataOut().writeByte(b);
		}
		catch (Exception e) {
		}
		endPacket();
	}
	
	/**
	 * Fields are written in the order e, f, a, b, c, d, not in parameter order.
	 */
	public final void sendSixValues(int a, int b, int c, int d, int e, int f) {
		try {
			writeHeader((byte) 22);
			buffer.getDataOut().writeByte(e);
			buffer.getDataOut().writeByte(f);
			buffer.getDataOut().writeByte(a);
			buffer.getDataOut().writeByte(b);
			buffer.getDataOut().writeByte(c);
			buffer.getDataOut().writeByte(d);
		}
		catch (Exception ex) {
		}
		endPacket();
	}
	
	public final void sendByte(byte value) {
		try {
			writeHeader((byte) 21);
			buffer.getDataOut().writeByte(value);
		}
		catch (Exception e) {
		}
		endPacket();
	}
	
	public final void sendIntArrayWithFlag(int[] values, byte flag) {
		try {
			writeHeader((byte) 64);
			for (int i = 0; i < values.length; i++) {
				// Each int is cut to its low byte.
				buffer.getDataOut().writeByte(values[i]);
			}
			buffer.getDataOut().writeByte(flag);
		}
		catch (Exception e) {
		}
		endPacket();
	}
	
	public final void sendItemSlots(Card[] slots) {
		try {
			writeHeader((byte) 65);
			byte lastPage = -1;
			// Exactly ten slots are read. Positions are written for slots with a nonzero page, and
			// -1 is written on a page change or after a run ends. For example, pages 1,1,2,0,1
			// then zeros send p0, p1, -1, p2, -1, p4, -1.
			for (int i = 0; i < 10; i++) {
				if (slots[i].page != 0) {
					// -1 separates runs of slots that belong to different pages
					if (slots[i].page != lastPage && lastPage != -1) {
						buffer.getDataOut().writeByte(-1);
					}
					lastPage = slots[i].page;
					buffer.getDataOut().writeByte(slots[i].position);
				}
				else if (lastPage != -1) {
					buffer.getDataOut().writeByte(-1);
					lastPage = -1;
				}
			}
		}
		catch (Exception e) {
		}
		endPacket();
	}
	
	public final void sendIntArray(int[] values) {
		try {
			writeHeader((byte) 67);
			for (int i = 0; i < values.length; i++) {
				// Entries of -1 are skipped, so 3, -1, 5 sends 3 and 5.
				if (values[i] != -1) {
					buffer.getDataOut().writeByte(values[i]);
				}
			}
		}
		catch (Exception e) {
		}
		endPacket();
	}
	
	public final void sendHeaderAndValues(int[] values, int header) {
		try {
			writeHeader((byte) 68);
			buffer.getDataOut().writeByte(header);
			// Stops at the first -1 or after five values. For example, 2, 7, -1 sends the header,
			// 2 and 7. Without an earlier -1 the array needs at least five elements.
			for (int i = 0; i < 5 && values[i] != -1; i++) {
				buffer.getDataOut().writeByte(values[i]);
			}
		}
		catch (Exception e) {
		}
		endPacket();
	}
	
	public final void sendText(String text) {
		try {
			writeHeader((byte) 9);
			buffer.getDataOut().writeUTF(text);
		}
		catch (IOException e) {
		}
		endPacket();
	}
	
	public final void sendBoolean(boolean b) {
		try {
			writeHeader((byte) 16);
			buffer.getDataOut().writeBoolean(b);
		}
		catch (IOException e) {
		}
		endPacket();
	}
	
	public final void sendIntValue(int value) {
		try {
			writeHeader((byte) 19);
			buffer.getDataOut().writeInt(value);
		}
		catch (IOException e) {
		}
		endPacket();
	}
	
	public final void sendName(String name) {
		try {
			writeHeader((byte) 18);
			buffer.getDataOut().writeUTF(name);
		}
		catch (IOException e) {
		}
		endPacket();
	}
	
	public final void sendKick(int playerId) {
		try {
			writeHeader((byte) 11);
			buffer.getDataOut().writeInt(playerId);
		}
		catch (IOException e) {
		}
		endPacket();
	}
	
	public final void sendSelectedCells(BoardCell[][] cells) {
		try {
			writeHeader((byte) 64);
			// Walks a fixed 8 by 8 grid, so cells must be at least that size. For example, row 2,
			// column 5 is sent as 21.
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					if (cells[i][j].selected) {
						// The flag is cleared as the cell is sent, so a second call sends only
						// cells selected again since.
						cells[i][j].selected = false;
						// cell index is row * 8 + column
						buffer.getDataOut().writeByte(((i << 3) + j));
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		endPacket();
	}
	
	public final void sendIntPair(int a, int b) {
		try {
			writeHeader((byte) 21);
			buffer.getDataOut().writeByte(a);
			buffer.getDataOut().writeByte(b);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		endPacket();
	}
	
	public final void sendStart() {
		try {
			writeHeader((byte) 24);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		endPacket();
	}
}
