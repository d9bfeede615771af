/*
 * Decodes the card game's packets. Each packet starts with two header bytes checked by NetUtil,
 * then handlePacket reads the fields for its type in a fixed order and hands them to the
 * CardGameScreen singleton. Most types close the open dialog before the screen updates. register
 * must run once to set the network mode and protocol version, register the screen with
 * SessionManager and hook this handler in after the lobby handler, which is how packets reach it.
 * The read order for each type must match the sender byte for byte, since every later field
 * depends on it.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * Handles the card game's packet types. Unknown types are ignored. Any exception, including
 * reading past the data, is printed and the packet dropped.
 */
public final class CardGamePacketHandler extends BasePacketHandler implements PacketListener {

	/**
	 * Created eagerly, so register can link it without a null check.
	 */
	private static CardGamePacketHandler instance = new CardGamePacketHandler();

	/**
	 * Sets NetUtil mode 4 and protocol version 1, then chains this handler after LobbyPacketHandler's.
	 */
	public static void register() {
		NetUtil.mode = 4;
		ProtocolSettings.version = 1;
		SessionManager.register(1, CardGameScreen.getInstance());
		// Setting next replaces whatever handler followed the lobby handler before.
		LobbyPacketHandler.instance.next = instance;
	}

	@Override
	public final void handlePacket(PacketBuffer packet) {
		try {
			// Two header bytes are consumed first. A failed check drops the packet.
			if(!NetUtil.checkHeader(packet.getDataIn().readByte(), packet.getDataIn().readByte())) {
				return;
			}
			// Types 49, 62, 69 and 70 update the screen without closing the dialog.
			switch(packet.type) {
				case 20: {
					byte dealer = packet.getDataIn().readByte();
					Vector cards = new Vector();
					// Exactly 9 card bytes follow the dealer, then two ints.
					for(int i = 0; i < 9; i++) {
						byte cardId = packet.getDataIn().readByte();
						cards.addElement(new Card(cardId));
					}
					// firstId is later shown by name through NetUtil.nameOf in the deal line.
					int firstId = packet.getDataIn().readInt();
					int deckValue = packet.getDataIn().readInt();
					GameCanvas.closeDialog();
					// Only this type resets the network timeout.
					NetUtil.resetTimeout();
					CardGameScreen.getInstance().showDeal(dealer, cards,
							firstId, deckValue);
					break;
				}
				case 21: {
					int playerId = packet.getDataIn().readInt();
					int nextId = packet.getDataIn().readInt();
					byte card = packet.getDataIn().readByte();
					byte extra = 0;
					// A card of -1 means no extra byte follows, and extra stays 0.
					if(card != -1) {
						extra = packet.getDataIn().readByte();
					}
					GameCanvas.closeDialog();
					CardGameScreen.getInstance().showThrow(playerId, nextId, card,
							extra);
					break;
				}
				case 49: {
					int playerId = packet.getDataIn().readInt();
					int count = packet.getDataIn().readInt();
					CardGameScreen.getInstance().showMoveEnd(playerId, count);
					break;
				}
				case 51: {
					// The first four ints are read only to consume them; only the second four
					// reach the screen.
					int[] itemList = new int[4];
					for(int i = 0; i < itemList.length; i++) {
						itemList[i] = packet.getDataIn().readInt();
					}
					int[] itemData = new int[4];
					for(int i = 0; i < itemData.length; i++) {
						itemData[i] = packet.getDataIn().readInt();
					}
					// Cells start at -1 so unused slots read as empty.
					int[][] listData = new int[4][11];
					for(int i = 0; i < listData.length; i++) {
						for(int j = 0; j < listData[0].length; j++) {
							listData[i][j] = -1;
						}
					}
					// index is the row and subIndex the column. For example, the bytes 5 6 -1 7
					// fill row 0 with 5, 6 and row 1 with 7, and every other cell stays -1.
					int index = 0;
					int subIndex = 0;
					// -1 starts the next row
					while(packet.getDataIn().available() > 0) {
						int value = packet.getDataIn().readByte();
						if(value == -1) {
							// The row stops at 3, so a -1 after the fourth row restarts that row
							// and later bytes overwrite it.
							if(index < 3) {
								index++;
							}
							subIndex = 0;
						} else {
							listData[index][subIndex] = value;
							// The column stops at 10, so bytes past the eleventh in a row
							// overwrite its last cell.
							if(subIndex < 10) {
								subIndex++;
							}
						}
					}
					GameCanvas.closeDialog();
					CardGameScreen.getInstance().showResults(itemData, listData);
					break;
				}
				case 62: {
					int[] intArray = new int[4];
					// The seat comes before three ints; the third is passed to the screen as the
					// last argument.
					byte seat = packet.getDataIn().readByte();
					intArray[0] = packet.getDataIn().readInt();
					intArray[1] = packet.getDataIn().readInt();
					intArray[2] = packet.getDataIn().readInt();
					int index = 0;
					int subIndex = 0;
					// Both arrays start at -1 so unread slots show as empty.
					int[][] grid = new int[4][4];
					int[][] entries = new int[4][3];
					for(int i = 0; i < 4; i++) {
						for(int j = 0; j < 4; j++) {
							grid[i][j] = -1;
							if(j < 3) {
								entries[i][j] = -1;
							}
						}
					}
					// Each of the 4 entry rows reads up to 3 bytes. It stops early at -1 or -2,
					// and that byte is consumed.
					for(int i = 0; i < 4; i++) {
						// A row of three values reads no terminator, so the next byte already
						// starts the next row.
						for(int j = 0; j < 3; j++) {
							int val = packet.getDataIn().readByte();
							if(val == -2 || val == -1) {
								break;
							}
							entries[i][j] = val;
						}
					}
					// The rest fills the 4x4 grid the same way, except that a -1 in the last row
					// is stored as a value.
					while(packet.getDataIn().available() > 0) {
						int val = packet.getDataIn().readByte();
						// Only rows 0 to 2 end at -1. The column stops at 3, so extra bytes
						// overwrite the row's last cell.
						if(index < 3 && val == -1) {
							index++;
							subIndex = 0;
						} else {
							grid[index][subIndex] = val;
							if(subIndex < 3) {
								subIndex++;
							}
						}
					}
					CardGameScreen.getInstance().showSeatState(seat,
							intArray[0], intArray[1], grid,
							entries, intArray[2]);
					break;
				}
				case 63: {
					byte orderType = packet.getDataIn().readByte();
					GameCanvas.closeDialog();
					CardGameScreen.getInstance().setActiveOrder(orderType);
					break;
				}
				case 64: {
					int playerId = packet.getDataIn().readInt();
					boolean success = packet.getDataIn().readBoolean();
					byte reason = 0;
					// A reason byte follows only on success. Otherwise reason is 0.
					if(success) {
						reason = packet.getDataIn().readByte();
					}
					byte count = packet.getDataIn().readByte();
					GameCanvas.closeDialog();
					CardGameScreen.getInstance().showGuildMessage(success, reason, playerId,
							count);
					break;
				}
				case 65: {
					int playerId = packet.getDataIn().readInt();
					boolean flag = packet.getDataIn().readBoolean();
					boolean success = packet.getDataIn().readBoolean();
					// numArray is read to consume the four ints and is not passed on.
					int[] numArray = new int[4];
					int[] items = new int[12];
					// Without the flag nothing more is read, and items stay all zero rather than
					// -1.
					if(flag) {
						for(int i = 0; i < numArray.length; i++) {
							numArray[i] = packet.getDataIn().readInt();
						}
						for(int i = 0; i < items.length; i++) {
							items[i] = -1;
						}
						int index = 0;
						// Every remaining byte fills items in order. More than 12 bytes throws,
						// and the catch drops the packet.
						while(packet.getDataIn().available() > 0) {
							items[index] = packet.getDataIn().readByte();
							index++;
						}
					}
					GameCanvas.closeDialog();
					CardGameScreen.getInstance().showLaid(flag, items, success, playerId);
					break;
				}
				case 67: {
					boolean success = packet.getDataIn().readBoolean();
					byte reason = -1;
					// Reason is read only on success. Otherwise it stays -1.
					if(success) {
						reason = packet.getDataIn().readByte();
					}
					GameCanvas.closeDialog();
					CardGameScreen.getInstance().showBuildInfoAck(success, reason);
					break;
				}
				case 68: {
					byte status = packet.getDataIn().readByte();
					GameCanvas.closeDialog();
					CardGameScreen.getInstance().showLevelStatus(status);
					break;
				}
				case 69: {
					int result = packet.getDataIn().readInt();
					// The four equip levels are read only to consume the packet and are not passed
					// on.
					int equipLevel[] = new int[4];
					for(int i = 0; i < equipLevel.length; i++) {
						equipLevel[i] = packet.getDataIn().readInt();
					}
					CardGameScreen.getInstance().showGameEnd(result);
					break;
				}
				case 70: {
					// The int is read and discarded.
					packet.getDataIn().readInt();
					CardGameScreen.getInstance().clearChosen();
					break;
				}
			}
		} catch(Exception ex) {
			// In every type all reads come before any dialog or screen call, so a short packet
			// changes nothing.
			ex.printStackTrace();
		}
	}
}
