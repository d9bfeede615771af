/*
 * Decodes incoming server packets by type code and passes the parsed data on to the chat panel,
 * the player and stat readers, or the dialog. register makes the single shared instance the packet
 * handler's active scene, and only after that call does handlePacket get packets. Each case reads
 * its fields in exact wire order from the buffer's data stream. Any read failure is caught and
 * printed, so the case's consumer call is not reached for that packet.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class GameMessageHandler extends GameState implements PacketListener {
	
	private static GameMessageHandler instance = new GameMessageHandler();
	
	public static void register() {
		PacketHandler.getInstance().activeScene = instance;
	}
	
	/**
	 * Types 51, 76 and 77 hand the whole buffer to another reader and return. The negative types
	 * are parsed here and then break. Any other type is ignored.
	 */
	public final void handlePacket(PacketBuffer buffer) {
		try {
			switch (buffer.type) {
				case 51:
					ScenePacketHandler.readPlayer(buffer);
					return;
				case 76:
					PacketHandler.handleStatUpdate(buffer);
					return;
				case 77:
					PacketHandler.handleNamedEvent(buffer);
					return;
				case -46:
					short clanId = buffer.getDataIn().readShort();
					String clanName = buffer.getDataIn().readUTF();
					ChatPanel.getInstance().showMessage(clanId, clanName);
					break;
				case -43: {
					// The count is a signed short. A negative value makes the array allocation
					// throw, and the outer catch absorbs it.
					short len = buffer.getDataIn().readShort();
					RankEntry[] list = new RankEntry[len];
					for (int i = 0; i < len; i++) {
						list[i] = new RankEntry();
						list[i].name = buffer.getDataIn().readUTF();
						list[i].points = buffer.getDataIn().readInt();
						list[i].count = buffer.getDataIn().readInt();
					}
					
					ChatPanel.getInstance().showRanking(list);
					break;
				}
				case -67: {
					byte roomFlag = buffer.getDataIn().readByte();
					byte winnerId = -1;
					short roomId = 0;
					Vector accounts = null;
					// A nonzero flag means a count of player id and status pairs follows. A zero
					// flag means a room id and a winner byte follow instead, and accounts stays
					// null.
					if (roomFlag != 0) {
						accounts = new Vector();
						short entryCount = buffer.getDataIn().readShort();
						for (int i = 0; i < entryCount; ++i) {
							GamePlayer p = new GamePlayer();
							p.id = buffer.getDataIn().readInt();
							p.status = buffer.getDataIn().readByte();
							accounts.addElement(p);
						}
					}
					else {
						roomId = buffer.getDataIn().readShort();
						winnerId = buffer.getDataIn().readByte();
					}
					ChatPanel.getInstance().handleGameEnd(roomFlag, winnerId, roomId, accounts);
					break;
				}
				case -65: {
					byte page = buffer.getDataIn().readByte();
					int turn = buffer.getDataIn().readInt();
					short[] moves = new short[buffer.getDataIn().readShort()];
					for (int i = 0; i < moves.length; i++) {
						// Each move arrives as one signed byte and is widened to short, so the
						// byte 0xFF is stored as -1.
						moves[i] = buffer.getDataIn().readByte();
					}
					byte gameMode = buffer.getDataIn().readByte();
					Vector mapObjs = new Vector();
					short len = buffer.getDataIn().readShort();
					for (int i = 0; i < len; i++) {
						MapObject e = new MapObject();
						e.id = buffer.getDataIn().readShort();
						// Coordinates arrive in units of 24 and are scaled here, so a value of 3
						// becomes 72.
						e.x = buffer.getDataIn().readByte() * 24;
						e.y = buffer.getDataIn().readByte() * 24;
						e.kind = buffer.getDataIn().readByte();
						mapObjs.addElement(e);
					}
					Vector list = PacketHandler.readPlayerList(buffer);
					// install runs only after every field, including the player list, has been
					// read, so a failed read skips it.
					ScenePacketHandler.install();
					ChatPanel.getInstance().startGame(page, turn, moves, gameMode, mapObjs, list);
					break;
				}
				case -66: {
					MapObject e = new MapObject();
					e.id = buffer.getDataIn().readShort();
					// Unlike the -65 and -74 cases, these coordinates are passed on without
					// scaling by 24.
					e.x = buffer.getDataIn().readByte();
					e.y = buffer.getDataIn().readByte();
					ChatPanel.getInstance().updateMapObject(e);
					break;
				}
				case -73: {
					short chatId = buffer.getDataIn().readShort();
					int payloadLen = buffer.getDataIn().readInt();
					// A negative length, or one larger than the bytes left, is rejected before
					// allocating. The IOException goes to the catch below.
					if (payloadLen < 0 || payloadLen > buffer.getDataIn().available()) {
						throw new IOException();
					}
					byte[] payload = new byte[payloadLen];
					buffer.getDataIn().read(payload);
					ChatPanel.getInstance().receiveData(payload, chatId);
					break;
				}
				case -74: {
					MapObject info = new MapObject();
					info.id = buffer.getDataIn().readShort();
					info.x = buffer.getDataIn().readByte() * 24;
					info.y = buffer.getDataIn().readByte() * 24;
					ChatPanel.getInstance().addMapObject(info);
					break;
				}
				case -75: {
					int targetId = buffer.getDataIn().readInt();
					// The prompt's action keeps the target id read from the packet.
					main.GameCanvas.dialog.show(Strings.targetPrompt, new TargetAction(targetId), 0);
					break;
					
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
