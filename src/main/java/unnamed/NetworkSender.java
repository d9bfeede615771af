/*
 * Builds outgoing packets as a lazily created singleton, with one method per packet type. Each
 * method opens the packet with its type byte through beginPacket, then writes the payload. It uses
 * either the inherited writers or the DataOutputStream of outBuffer, and finishes with endPacket.
 * Some methods also close the popup or show a wait message.
 */
package unnamed;

import java.io.IOException;

import main.GameCanvas;
import main.GameMidlet;

// Outbound packet writers, one method per packet type.
public final class NetworkSender extends BasePacketHandler {

	// ######################################################
	// ############## static instance
	// ######################################################

	private static NetworkSender instance;

	/**
	 * Created on the first call; later calls return the same object.
	 */
	public static NetworkSender getInstance () {
		if (instance == null) {
			instance = new NetworkSender();
		}
		return instance;
	}

	// ######################################################
	// ############## public API (one method per packet)
	// ######################################################
	//
	// Every packet is written between beginPacket(id) and endPacket().

	public final void sendLeaveRoom () {
		beginPacket((byte) -11);
		writeInt(Account.roomId);
		endPacket();
	}

	public final void sendSelectSlot (short uid) {
		beginPacket((byte) -14);
		writeShort(uid);
		endPacket();
		GameCanvas.showWait(Strings.waitMessage);
	}

	public final void sendCancel () {
		beginPacket((byte) -15);
		endPacket();
		GameCanvas.showWait(Strings.waitMessage);
	}

	public final void sendConfirm () {
		beginPacket((byte) -16);
		endPacket();
		GameCanvas.showWait(Strings.waitMessage);
	}

	public final void sendEndTurn () {
		beginPacket((byte) -37);
		endPacket();
		GameCanvas.showWait(Strings.waitMessage);
	}

	public final void sendPause () {
		beginPacket((byte) -40);
		endPacket();
	}

	public final void sendResume () {
		beginPacket((byte) -41);
		endPacket();
	}

	public final void sendSelectIndex (int index) {
		// Only game states 9 and 11 send this packet; in any other state nothing is written.
		if (GameMidlet.state != 9
		        && GameMidlet.state != 11)
			return;

		beginPacket((byte) 57);
		writeValue(index);
		endPacket();
	}

	public final void sendSlotMove (int destUid, int moveFlag) {
		beginPacket((byte) -24);
		try {
			// The payload is a two-byte uid and a one-byte flag. An IOException is swallowed, so
			// endPacket still runs.
			outBuffer.getDataOut().writeShort(destUid);
			outBuffer.getDataOut().writeByte(moveFlag);
		}
		catch (Exception e) {
		}
		endPacket();
	}

	public final void sendBatch (short[] moves, int selectedUid) {
		beginPacket((byte) -46);
		try {
			outBuffer.getDataOut().writeShort(selectedUid);
			// The count is a short, but each move is written as one byte, and only its low 8 bits
			// are kept. A trailing zero short ends the list, so moves {1, 2} give a payload of 2 +
			// 2 + 1 + 1 + 2 = 8 bytes.
			outBuffer.getDataOut().writeShort(moves.length);
			for (int k = 0; k < moves.length; k++)
				outBuffer.getDataOut().writeByte(moves[k]);
			outBuffer.getDataOut().writeShort(0);
		}
		catch (Exception e) {
		}
		endPacket();
	}

	public final void sendUnitState (MapObject unit) {
		beginPacket((byte) -74);
		try {
			outBuffer.getDataOut().writeShort(unit.imageId);
			// Pixel positions are sent as 24-pixel tiles: pixelX 100 becomes tile 4. Only the low
			// 8 bits of the tile reach the stream.
			outBuffer.getDataOut().writeByte(unit.pixelX / 24);
			outBuffer.getDataOut().writeByte(unit.pixelY / 24);
			outBuffer.getDataOut().writeByte(unit.facing);
		}
		catch (IOException e) {
		}
		endPacket();
	}

	public final void sendSkill (int skillId) {
		// The popup is closed before the packet is built.
		GameCanvas.closePopup();
		beginPacket((byte) -65);
		writeInt(skillId);
		endPacket();
	}

	public final void sendUnitTarget (MapObject target) {
		beginPacket((byte) -66);
		try {
			outBuffer.getDataOut().writeShort(target.imageId);
			outBuffer.getDataOut().writeByte(target.pixelX / 24);
			outBuffer.getDataOut().writeByte(target.pixelY / 24);
			// Same layout as packet -74, except that the last byte carries alpha instead of
			// facing.
			outBuffer.getDataOut().writeByte(target.alpha);
		}
		catch (Exception e) {
		}
		endPacket();
	}

	/**
	 * Overloaded with sendCommand(short), which sends packet -84. An argument whose static type is
	 * short picks that overload.
	 */
	public final void sendCommand (int command) {
		beginPacket((byte) -67);
		writeValue(command);
		endPacket();
	}

	public final void sendBuy (int itemUid) {
		beginPacket((byte) -69);
		writeInt(itemUid);
		endPacket();
	}

	public final void sendEquip (int itemUid) {
		beginPacket((byte) -70);
		writeInt(itemUid);
		endPacket();
	}

	public final void sendBuildOrder (int x1, int x2, int y1, int y2, int level, int slotIndex) {
		// the first value is written as a short, the rest as single bytes
		beginPacket((byte) -71);
		try {
			// Values go out in parameter order, x1, x2, y1, y2, level, slot, for a 7-byte payload.
			outBuffer.getDataOut().writeShort(x1);
			outBuffer.getDataOut().writeByte(x2);
			outBuffer.getDataOut().writeByte(y1);
			outBuffer.getDataOut().writeByte(y2);
			outBuffer.getDataOut().writeByte(level);
			outBuffer.getDataOut().writeByte(slotIndex);
		}
		catch (IOException e) {
		}
		endPacket();
	}

	public final void sendChat (String message, int recipientUid, int chatType) {
		// the recipient is only written for chat type 1
		beginPacket((byte) -75);
		try {
			outBuffer.getDataOut().writeByte(chatType);
			// writeUTF prefixes the text with a two-byte length and writes it as modified UTF-8.
			outBuffer.getDataOut().writeUTF(message);
			if (chatType == 1) {
				outBuffer.getDataOut().writeInt(recipientUid);
			}
		}
		catch (IOException e) {
		}
		endPacket();
	}

	public final void sendAbility (short abilityUid) {
		beginPacket((byte) -80);
		writeShort(abilityUid);
		endPacket();
	}

	public final void sendCommand (short command) {
		beginPacket((byte) -84);
		writeValue(command);
		endPacket();
	}
}
