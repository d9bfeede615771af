/*
 * Drives LobbyPacketHandler from a freshly reset client through several stages. They are the board
 * list (6), the table list (7), entering a room (8), and others joining, talking, getting ready,
 * taking the host's seat, scoring and leaving. Packet 61 opens the game it names and is
 * acknowledged with type 6. The room's commands are then checked by the packets they queue. Each
 * test reads the current screen, NetUtil's state and the queue.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Before;
import org.junit.Test;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The lobby of games (LobbyPacketHandler) and the room's commands.
 */
public class LobbyRoomTest
{
	private final LobbyPackets p = new LobbyPackets();

	@Before
	public void setUp() throws Exception
	{
		LobbyPackets.reset();
	}

	@Test
	public void boardsThenTablesThenJoin() throws Exception
	{
		p.out.write(new byte[]{1, 12, 0, 0, 2, 5, 0, 1});
		p.send(6);
		SessionManager boards = SessionManager.getInstance();
		assertSame(boards, GameCanvas.currentScreen);
		// The type-6 bytes yield two boards. Choosing board 1 queues type 7 carrying 2 and sets
		// listType to 1.
		assertEquals(2, boards.items.size());
		boards.selected = 1;
		boards.choose();
		DataInputStream in = LobbyPackets.lastSent(7);
		assertEquals(2, in.readByte());
		assertEquals(1, ProtocolSettings.listType);

		p.out.writeByte(2);
		p.out.write(new byte[]{4, 43, 3});
		p.out.writeInt(1234567);
		p.send(7);
		ProtocolSettings tables = ProtocolSettings.getInstance();
		assertSame(tables, GameCanvas.currentScreen);
		WorldEntry t = (WorldEntry) tables.items.elementAt(0);
		// The table byte 43 is 2 × 16 + 11, giving high nibble 2 and low nibble 11. The byte 3
		// sets both flag bits, and 1234567 is shown with dots between the thousands.
		assertEquals(11, t.lowNibble);
		assertEquals(2, t.highNibble);
		assertTrue(t.firstBit && t.secondBit);
		assertEquals("1.234.567" + Strings.countSuffix, t.label);
		// Joining queues type 8 with 2, the table id 4 and the password, and marks the room as
		// pending until the answer arrives.
		ProtocolSettings.join(t.id, "pw");
		in = LobbyPackets.lastSent(8);
		assertEquals(2, in.readByte());
		assertEquals(4, in.readByte());
		assertEquals("pw", in.readUTF());
		assertTrue(NetUtil.pending);
	}

	@Test
	public void roomShowsItsSeats() throws Exception
	{
		ProtocolSettings.listType = 1;
		LobbyPackets.enterRoom();
		assertSame(NetUtil.instance, GameCanvas.currentScreen);
		assertTrue(NetUtil.active && !NetUtil.pending);
		assertEquals(61, NetUtil.screen);
		// Three seats: host 2002 with its fields from seat(), the player's own object updated in
		// place to 300 points, and an empty seat with id -1 and name "".
		assertEquals(3, NetUtil.players.size());
		GamePlayer host = NetUtil.findPlayer(2002);
		assertEquals("b", host.name);
		assertEquals(500, host.getPoints());
		assertTrue(host.ready);
		assertEquals(7, host.iconId);
		assertSame(GameMidlet.player, NetUtil.findPlayer(1001));
		assertEquals(300, GameMidlet.player.getPoints());
		GamePlayer empty = (GamePlayer) NetUtil.players.elementAt(2);
		assertEquals(-1, empty.id);
		assertEquals("", empty.name);
	}

	@Test
	public void othersJoinTalkMoveReadyAndLeave() throws Exception
	{
		LobbyPackets.enterRoom();
		// Type 12 puts the new player 3003 into seat 2, the empty one.
		p.out.writeByte(2);
		p.out.writeInt(3003);
		p.out.writeUTF("c");
		p.out.writeInt(10);
		p.out.writeByte(0);
		p.out.writeInt(0);
		p.out.writeShort(0);
		p.send(12);
		assertEquals(3003, ((GamePlayer) NetUtil.players.elementAt(2)).id);

		p.header().out.writeInt(3003);
		p.out.writeUTF("hi");
		p.send(9);
		assertEquals("c: hi", NetUtil.currentList.lastElement());
		// A chat for room 1-9 is dropped, so the list keeps its single line.
		p.out.writeByte(1);
		p.out.writeByte(9);
		p.out.writeInt(3003);
		p.out.writeUTF("other room");
		p.send(9);
		assertEquals(1, NetUtil.currentList.size());

		p.out.writeInt(3003);
		p.out.writeBoolean(true);
		p.send(16);
		assertTrue(NetUtil.findPlayer(3003).ready);

		// Type 14 hands the host's role from 2002 to 3003. Player 3003 moves to seat 0, seat 2
		// becomes empty and hostId is 3003.
		p.out.writeInt(2002);
		p.out.writeInt(3003);
		p.send(14);
		assertEquals(3003, ((GamePlayer) NetUtil.players.elementAt(0)).id);
		assertEquals(-1, ((GamePlayer) NetUtil.players.elementAt(2)).id);
		assertEquals(3003, NetUtil.hostId);

		p.header().out.writeInt(1001);
		p.out.writeInt(40);
		p.out.writeUTF("win");
		p.send(52);
		// The award of 40 on top of 300 gives 340, and its text is logged under "me".
		assertEquals(340, GameMidlet.player.getPoints());
		assertEquals("me: win", NetUtil.currentList.lastElement());

		p.header().out.writeInt(3003);
		p.send(19);
		assertNull(NetUtil.findPlayer(3003));
	}

	@Test
	public void removalOfOthersAndOfThePlayer() throws Exception
	{
		LobbyPackets.enterRoom();
		p.header().out.writeInt(2002);
		p.send(11);
		assertNull(NetUtil.findPlayer(2002));
		assertNull(GameCanvas.dialog);

		p.header().out.writeInt(1001);
		// Removing the player itself keeps it in the list and opens a dialog whose first entry
		// exits the room. Choosing it leaves the room for the table list without queuing a packet.
		p.send(11);
		assertNotNull(NetUtil.findPlayer(1001));
		MenuEntry ok = (MenuEntry) GameCanvas.dialog.entries.elementAt(0);
		assertTrue(ok.action instanceof ExitRoomAction);
		GameCanvas.dialog.choose(0);
		assertFalse(NetUtil.active);
		assertSame(ProtocolSettings.getInstance(), GameCanvas.currentScreen);
		assertEquals(0, LobbyPackets.sent().size());
	}

	@Test
	public void packet61OpensTheGameItNamesAndAcks() throws Exception
	{
		LobbyPackets.enterRoom();
		// Sub-types and expected screens pair by index, and null skips the screen check. Each
		// sub-type must queue the type-6 acknowledgement and open a dialog, which is cleared so
		// the next pass sees a new one.
		int[] subs = {5, 1, 3, 21, 22, 7};
		Class[] screens = {FieldGameScreen.class, CardGameScreen.class, null, NetUtil.class, GridState.class, InfoScreen.class};
		for (int i = 0; i < subs.length; i++)
		{
			p.out.writeByte(subs[i]);
			p.send(61);
			if (screens[i] != null)
			{
				assertSame(screens[i], GameCanvas.currentScreen.getClass());
			}
			LobbyPackets.lastSent(6);
			assertNotNull(GameCanvas.dialog);
			GameCanvas.dialog = null;
		}
		// After the loop the lobby's next handler is AreaPacketHandler, mode is 5 and listType is
		// 2.
		assertSame(AreaPacketHandler.instance, LobbyPacketHandler.instance.next);
		assertEquals(5, NetUtil.mode);
		assertEquals(2, ProtocolSettings.listType);

		LobbyPackets.sent().removeAllElements();
		// An unknown sub-type 99 queues nothing and opens no dialog.
		p.out.writeByte(99);
		p.send(61);
		assertEquals(0, LobbyPackets.sent().size());
		assertNull(GameCanvas.dialog);
	}

	@Test
	public void infoScreenLeavesTheLobbyItsPackets() throws Exception
	{
		LobbyPackets.enterRoom();
		// The menu's second-to-last entry opens InfoScreen, and its right entry returns to the
		// room. The lobby still handles chat and packet 61 afterwards.
		java.util.Vector menu = MenuScreen.entries(null);
		((MenuEntry) menu.elementAt(menu.size() - 2)).trigger();
		assertSame(InfoScreen.class, GameCanvas.currentScreen.getClass());
		GameCanvas.currentScreen.rightEntry.trigger();
		assertSame(NetUtil.instance, GameCanvas.currentScreen);

		p.header().out.writeInt(2002);
		p.out.writeUTF("hi");
		p.send(9);
		assertEquals("b: hi", NetUtil.currentList.lastElement());
		p.out.writeByte(21);
		p.send(61);
		LobbyPackets.lastSent(6);
		assertNotNull(GameCanvas.dialog);
	}

	@Test
	public void unknownTypeGoesToTheDefaultNext() throws Exception
	{
		LobbyPacketHandler.instance.next = NetUtil.instance;
		p.out.writeInt(5);
		p.send(99);
		// An unknown type 99 leaves the next handler unchanged.
		assertSame(NetUtil.instance, LobbyPacketHandler.instance.next);
	}

	@Test
	public void roomCommandsSendTheirPackets() throws Exception
	{
		LobbyPackets.enterRoom();
		new SelectIndexAction(0).execute();
		// SelectIndexAction(0) queues type 56 with the bytes 1, 0 and 2.
		DataInputStream in = LobbyPackets.lastSent(56);
		assertEquals(1, in.readByte());
		assertEquals(0, in.readByte());
		assertEquals(2, in.readByte());

		new RemoveCharacterAction(NetUtil.findPlayer(2002)).execute();
		in = LobbyPackets.lastSent(11);
		// readShort skips the two header bytes before the removed player's id.
		in.readShort();
		assertEquals(2002, in.readInt());

		// The player is no host: the room's menu offers ready (true) and the empty seat.
		NetUtil.instance.selected = 2;
		java.util.Vector menu = MenuScreen.entries(NetUtil.instance.selectedPlayer());
		((MenuEntry) menu.elementAt(0)).trigger();
		in = LobbyPackets.lastSent(16);
		in.readShort();
		assertTrue(in.readBoolean());
		assertTrue(((MenuEntry) menu.elementAt(2)).action instanceof SelectIndexAction);

		// The queue is emptied first, so elementAt(0) is logout's first packet, type 15. The last
		// packet, type 9, carries leaveMessage, and afterwards the room is inactive with an empty
		// status.
		NetUtil.mode = 2;
		NetUtil.statusText = "x";
		LobbyPackets.sent().removeAllElements();
		new LogoutAction(NetUtil.instance).execute();
		assertEquals(15, ((PacketBuffer) LobbyPackets.sent().elementAt(0)).type);
		in = LobbyPackets.lastSent(9);
		in.readShort();
		assertEquals(NetUtil.leaveMessage, in.readUTF());
		assertFalse(NetUtil.active);
		assertEquals("", NetUtil.statusText);
	}
}
