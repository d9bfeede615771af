/*
 * Builds lobby server packets field by field on the inherited out stream, and reads what the
 * client queued. reset() gives a client, player 1001, with LobbyPacketHandler registered, the
 * connection marked active and an empty queue. enterRoom() sends one type-8 packet for room 1-0
 * with host 2002 and then empties the queue again. header() reads SessionInfo, so it writes the
 * room's bytes only once a room was entered; after reset both are -1.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.util.Vector;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Test support of the lobby tests: a server packet written field by field and handed to
 * PacketHandler, the packets the client queued for the server, and a client in a room.
 */
final class LobbyPackets extends ServerPacket
{

	/**
	 * A fresh client (player 1001) in the lobby scene; no dialog, screen or room.
	 */
	static void reset() throws Exception
	{
		TestDevice.init();
		GameCanvas.dialog = null;
		GameCanvas.currentScreen = null;
		GameMidlet.player = new GamePlayer();
		GameMidlet.player.id = 1001;
		GameMidlet.player.setName("me");
		NetUtil.active = false;
		NetUtil.mode = 0;
		NetUtil.pending = false;
		NetUtil.statusText = "";
		NetUtil.players = new Vector();
		SessionInfo.groupId = SessionInfo.roomId = -1;
		ProtocolSettings.listType = 0;
		// The next handler is set before register(), so every test starts with the room screen as
		// the lobby handler's next.
		LobbyPacketHandler.instance.next = NetUtil.instance;
		LobbyPacketHandler.register();
		ServerConnection.getInstance().active = true;
		// Empties the queue, so lastSent() and sent().size() see only what the test itself caused.
		sent().removeAllElements();
	}

	/**
	 * Room 1-0 of host 2002: 2002 "b", the player, an empty seat.
	 */
	static void enterRoom() throws Exception
	{
		LobbyPackets p = new LobbyPackets();
		p.out.writeByte(1);
		p.out.writeByte(0);
		p.out.writeInt(2002);
		p.out.writeInt(1000);
		p.seat(2002, "b", 500, true);
		p.seat(1001, "me", 300, false);
		// The -1 after two seats ends the seat list, and the room's third seat then shows as
		// empty.
		p.out.writeInt(-1);
		p.send(8);
		sent().removeAllElements();
	}

	/**
	 * Seat layout: id, UTF name, points, the fixed fields 1, 20 and 0, the ready flag, then 7,
	 * which is read back as the player's iconId.
	 */
	void seat(int id, String name, int points, boolean ready) throws Exception
	{
		out.writeInt(id);
		out.writeUTF(name);
		out.writeInt(points);
		out.writeByte(1);
		out.writeShort(20);
		out.writeInt(0);
		out.writeBoolean(ready);
		out.writeShort(7);
	}

	/**
	 * Starts a game packet with the room's two header bytes.
	 */
	LobbyPackets header() throws Exception
	{
		// Before a room is entered both ids are -1, and writeByte then writes 0xFF.
		out.writeByte(SessionInfo.groupId);
		out.writeByte(SessionInfo.roomId);
		return this;
	}

	/**
	 * The payload of the last queued packet, which must be of the type.
	 */
	static DataInputStream lastSent(int type) throws Exception
	{
		// An empty queue makes lastElement() throw. A type mismatch raises AssertionError, so
		// JUnit reports it as a failed check.
		Vector sent = sent();
		PacketBuffer p = (PacketBuffer) sent.lastElement();
		if (p.type != type)
		{
			throw new AssertionError("last sent type " + p.type + ", expected " + type);
		}
		return new DataInputStream(new ByteArrayInputStream(p.getBytes()));
	}
}
