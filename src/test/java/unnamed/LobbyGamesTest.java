/*
 * Every test starts from a client in room 1-0, made by reset() and enterRoom(). It starts one game
 * either through that game's handler or with packet 61, then feeds the game server packets.
 * Packets built with header() carry the room's group and room bytes, and the test checks the
 * screen's state and the last queued packet through lastSent(). The single LobbyPackets p writes
 * every packet in turn.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Before;
import org.junit.Test;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The games the lobby starts, their screens' state and the moves they send.
 */
public class LobbyGamesTest
{
	private final LobbyPackets p = new LobbyPackets();

	@Before
	public void setUp() throws Exception
	{
		LobbyPackets.reset();
		LobbyPackets.enterRoom();
	}

	/**
	 * One player record: id, then four shorts, with x second. It is read back as baseX, so 2002
	 * has 90.
	 */
	private void shooter(int id, int x) throws Exception
	{
		p.out.writeInt(id);
		p.out.writeShort(3);
		p.out.writeShort(x);
		p.out.writeShort(40);
		p.out.writeShort(2);
	}

	@Test
	public void fieldGame() throws Exception
	{
		FieldGamePacketHandler.init();
		FieldGameScreen farm = FieldGameScreen.getInstance();
		assertSame(farm, GameCanvas.currentScreen);
		// Energy is set to 6 before packet 20, and the packet leaves it at 12.
		GameMidlet.player.energy = 6;
		p.header().out.writeByte(1);
		p.out.writeInt(77);
		for (int i = 0; i < 64; i++)
		{
			p.out.writeByte(i % 5);
		}
		shooter(1001, 10);
		shooter(2002, 90);
		p.send(20);
		// The 64 board bytes repeat 0 to 4, so cell [0][3] reads 3 and cell [0][1] reads 1.
		assertEquals(3, farm.cells[0][3].value);
		assertEquals(77, farm.roundId);
		assertEquals(12, GameMidlet.player.energy);
		assertEquals(90, NetUtil.findPlayer(2002).baseX);

		// a packet of another room is dropped
		p.out.writeByte(1);
		// The header bytes 1 and 9 name room 9 rather than room 0. The type-49 packet is dropped
		// and cell [0][1] keeps its 1.
		p.out.writeByte(9);
		p.out.writeInt(1);
		p.send(49);
		assertEquals(1, farm.cells[0][1].value);

		// Marking cell [2][5] and triggering the first menu entry queues type 64. Its byte after
		// the two-byte header is 21, and the mark is cleared afterwards.
		farm.cells[2][5].selected = true;
		((MenuEntry) farm.menuList.elementAt(0)).trigger();
		DataInputStream in = LobbyPackets.lastSent(64);
		in.readShort();
		assertEquals(21, in.readByte());
		assertFalse(farm.cells[2][5].selected);

		// A tile update of type 64 with a count of 1 and the tile bytes 9, 3, 0. Cell [0][3]
		// changes from 3 to 9 and the UTF "boom" lands in updateMessages.
		p.header().out.writeByte(1);
		p.out.write(new byte[]{9, 3, 0});
		p.out.writeByte(2);
		p.out.writeByte(1);
		p.out.writeUTF("boom");
		for (int id = 1001; id <= 2002; id += 1001)
		{
			p.out.writeInt(id);
			p.out.write(new byte[]{1, 0, 4});
			p.out.writeShort(15);
			p.out.writeShort(45);
			p.out.writeBoolean(true);
		}
		p.send(64);
		assertEquals(9, farm.cells[0][3].value);
		assertEquals("boom", farm.updateMessages.elementAt(0));
		assertEquals(5, GameMidlet.player.offsetX);

		// Packet 51 gives 1001 a change of -15, so stats[0] goes from 40 to 25. A MessageBox
		// opens, the room's pending line "round" moves into pendingList and updateMessages becomes
		// null.
		NetUtil.currentList.addElement("round");
		GameMidlet.player.stats[0] = 40;
		p.header().out.writeInt(1001);
		p.out.writeInt(-15);
		p.out.writeInt(2002);
		p.out.writeInt(0);
		p.send(51);
		assertEquals(25, GameMidlet.player.stats[0]);
		assertTrue(GameCanvas.dialog instanceof MessageBox);
		assertEquals("round", farm.pendingList.elementAt(0));
		assertNull(farm.updateMessages);

		// a negative tile count ends the packet: nothing changes
		p.header().out.writeByte(-1);
		p.send(64);
		assertEquals(9, farm.cells[0][3].value);

		// the game ended (61/21): a late field-game packet is dropped, the room stays
		p.out.writeByte(21);
		p.send(61);
		p.header().out.writeByte(1);
		p.out.writeInt(78);
		p.out.write(new byte[64]);
		shooter(1001, 10);
		shooter(2002, 90);
		p.send(20);
		// The screen is back on the room and roundId stays 77, not the 78 of the late packet.
		assertSame(NetUtil.instance, GameCanvas.currentScreen);
		assertEquals(77, farm.roundId);
	}

	@Test
	public void cardGame() throws Exception
	{
		// Packet 20 deals the nine cards 10 to 18 and shows the card screen.
		CardGamePacketHandler.register();
		CardGameScreen cards = CardGameScreen.getInstance();
		p.header().out.writeByte(0);
		p.out.write(new byte[]{10, 11, 12, 13, 14, 15, 16, 17, 18});
		p.out.writeInt(1001);
		p.out.writeInt(5);
		p.send(20);
		assertSame(cards, GameCanvas.currentScreen);
		assertEquals(9, cards.hand.size());

		// gold type -1: no gold byte follows
		p.header().out.writeInt(2002);
		p.out.writeInt(1001);
		p.out.writeByte(-1);
		p.send(21);
		// The log line joins the sender's name "b", a dash for gold type -1 and the target "me".
		assertEquals("b: -  > me", cards.log.lastElement());

		((Card) cards.hand.elementAt(1)).page = 1;
		((Card) cards.hand.elementAt(2)).page = 1;
		((MenuEntry) cards.menuList.elementAt(1)).trigger();
		// Cards 1 and 2 (values 11 and 12) were marked, so type 65 lists 11 and 12 after the
		// two-byte header and ends with -1.
		DataInputStream in = LobbyPackets.lastSent(65);
		in.readShort();
		assertEquals(11, in.readByte());
		assertEquals(12, in.readByte());
		assertEquals(-1, in.readByte());
		((MenuEntry) cards.menuList.elementAt(0)).trigger();
		in = LobbyPackets.lastSent(21);
		// Entry 0 queues type 21 whose first byte after the header is 11, the first marked card.
		in.readShort();
		assertEquals(11, in.readByte());

		// without the flag nothing more is read
		p.header().out.writeInt(1001);
		p.out.writeBoolean(false);
		p.out.writeBoolean(true);
		p.send(65);
		assertEquals("me: " + Strings.okLabel, cards.log.lastElement());
	}

	@Test
	public void boardGame() throws Exception
	{
		// Packet 20 deals the thirteen cards 3 to 15, activates the game, shows its view and makes
		// the client answer with type 53.
		ServerPacketHandler.initialize();
		GameState game = GameState.getInstance();
		p.header().out.writeByte(0);
		for (int i = 0; i < 13; i++)
		{
			p.out.writeByte(i + 3);
		}
		p.out.writeInt(1001);
		p.send(20);
		assertTrue(GameState.active);
		assertEquals(13, game.hand.size());
		assertSame(game.getView(), GameCanvas.currentScreen);
		// lastSent throws unless the last queued packet is of type 53, so this line is itself the
		// check.
		LobbyPackets.lastSent(53);

		((Card) game.hand.elementAt(0)).page = 1;
		((MenuEntry) game.moves().elementAt(0)).trigger();
		// Card 0 (value 3) is marked, so move entry 0 queues type 21 with the bytes 1 and 3 after
		// the header.
		DataInputStream in = LobbyPackets.lastSent(21);
		in.readShort();
		assertEquals(1, in.readByte());
		assertEquals(3, in.readByte());

		// The server's echo of that move takes the hand from 13 to 12 cards, sets nextId to 2002
		// and sets NetUtil.ready.
		p.header().out.writeInt(1001);
		p.out.writeByte(1);
		p.out.writeByte(3);
		p.out.writeInt(2002);
		p.send(21);
		assertEquals(12, game.hand.size());
		assertEquals(2002, game.nextId);
		assertTrue(NetUtil.ready);

		// A type-54 UTF is appended to the game log as it stands.
		p.header().out.writeUTF("hello");
		p.send(54);
		assertEquals("hello", game.log.lastElement());

		// a truncated board of 53: no board is loaded, the message shows and the room returns
		((MenuEntry) game.moves().elementAt(2)).trigger();
		// Move entry 2 pauses the game before the truncated board arrives.
		assertTrue(game.paused);
		p.header().out.writeInt(2002);
		p.out.write(new byte[]{1, 2, 3});
		p.send(53);
		assertFalse(GameState.active);
		assertNull(game.shown);
		assertFalse(game.paused);
		assertSame(NetUtil.instance, GameCanvas.currentScreen);
		// The error line carries the host's name "b" as its prefix.
		assertEquals("b: " + Strings.errorMessage, NetUtil.currentList.lastElement());
	}

	@Test
	public void gridGame() throws Exception
	{
		// Sub-type 22 of packet 61 opens the grid. This packet has no room header.
		p.out.writeByte(22);
		p.send(61);
		GridState grid = GridState.getInstance();
		assertSame(grid, GameCanvas.currentScreen);
		// After the header and a 1 come the 18 bytes 0 to 17. Cell [2][5] holds 17 and selectedRow
		// is 1.
		p.header().out.writeByte(1);
		for (int i = 0; i < 18; i++)
		{
			p.out.writeByte(i);
		}
		p.send(62);
		assertEquals(17, grid.grid[2][5]);
		assertEquals(1, grid.selectedRow);

		// Bytes 1, 4, 9 after a 0 set cell [0][4] to 9 and leave cell [0][1] at 0.
		p.header().out.writeByte(0);
		p.out.write(new byte[]{1, 4, 9});
		p.send(65);
		assertEquals(9, grid.grid[0][4]);
		assertEquals(0, grid.grid[0][1]);

		grid.column = 2;
		GameCanvas.keys[GameCanvas.FIRE] = true;
		grid.handleInput();
		((MenuEntry) grid.menuList.elementAt(0)).trigger();
		// With column 2 and FIRE pressed, the entry queues type 21 beginning with 1 and 0, the
		// bytes header() writes in this room, then a short and 1. Chip 2's amount drops to 0.
		DataInputStream in = LobbyPackets.lastSent(21);
		assertEquals(1, in.readByte());
		assertEquals(0, in.readByte());
		in.readShort();
		assertEquals(1, in.readByte());
		assertEquals(0, ((PacketItem) grid.chips.elementAt(2)).amount);

		// row -1 clears the grid
		p.header().out.writeByte(-1);
		p.send(21);
		assertFalse(grid.visible);
		assertEquals(0, grid.grid[2][5]);
	}
}
