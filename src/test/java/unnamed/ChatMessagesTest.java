/*
 * Tests private-message rooms, chat lines, the -87 item list, typing and game packets. Each packet
 * is built by DialogsServerTest.send and handed to PacketHandler. setUp resets the canvas through
 * DialogsServerTest.reset and also clears the static rooms, unread count and chat-open flag, which
 * would otherwise carry over between tests.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.DialogsServerTest.send;

import java.io.DataInputStream;
import java.util.Vector;

import main.GameCanvas;

import org.junit.Before;
import org.junit.Test;

/**
 * Private messages into rooms, chat lines, the item lists of -87, typing and sending.
 */
public class ChatMessagesTest
{
	@Before
	public void setUp() throws Exception
	{
		DialogsServerTest.reset();
		ChatRooms.getInstance().getRooms().removeAllElements();
		ChatNotifier.unreadCount = 0;
		ChatPanel.chatOpen = false;
	}

	@Test
	public void privateMessagesGoIntoRoomsAndAReplyIsSent() throws Exception
	{
		// Packet -6 carries sender id, name and text. Two messages from id 5 share one room and a
		// third from id 6 opens a second, giving 3 unread.
		send(-6, 5, "an", "chào");
		send(-6, 5, "an", "có đó không");
		send(-6, 6, "binh", "hi");
		ChatRooms rooms = ChatRooms.getInstance();
		assertEquals(2, rooms.getRooms().size());
		assertEquals(3, ChatNotifier.unreadCount);
		Conversation an = rooms.findRoom(5);
		assertEquals(2, an.lines.size());
		rooms.show();
		// While the rooms list is shown, a new message leaves the unread count at 3.
		send(-6, 6, "binh", "again");
		assertEquals(3, ChatNotifier.unreadCount);
		rooms.onCommand(1);
		assertFalse(an.active);
		// The reply goes out as -75: byte 1, the text, then the room's id 5. The line is also
		// added to the room, giving 3 lines.
		rooms.onSubmit("ok");
		DataInputStream in = LobbyPackets.lastSent(-75);
		assertEquals(1, in.readByte());
		assertEquals("ok", in.readUTF());
		assertEquals(5, in.readInt());
		assertEquals(3, an.lines.size());
		// The ignore entry removes the room entirely.
		rooms.dispatch(an.ignoreEntry);
		assertNull(rooms.findRoom(5));
	}

	@Test
	public void theAdminCannotBeIgnoredNorAnswered() throws Exception
	{
		// A message from id 1 makes a room with no ignore entry and no way to reply.
		send(-6, 1, "admin", "bảo trì");
		Conversation admin = ChatRooms.getInstance().findRoom(1);
		assertNull(admin.ignoreEntry);
		assertFalse(admin.canReply);
	}

	@Test
	public void chatLinesAreAddedAndCleared() throws Exception
	{
		// Packet -89 with true prefixes the line with "!" and makes the chat panel current; packet
		// -88 clears every line.
		send(-89, true, "server");
		assertSame(ChatPanel.getInstance(), ChatPanel.current);
		assertEquals("!server", ChatPanel.getLines().lastElement());
		send(-88);
		assertEquals(0, ChatPanel.getLines().size());
	}

	@Test
	public void itemListsAreShownAndAnItemRemovedAfterAConfirm() throws Exception
	{
		// Record 10 is registered under key "10", and record 11 under "11" with category 30,
		// before the -87 list arrives.
		MessageRecord hat = new MessageRecord();
		MessageRecord kept = new MessageRecord();
		hat.id = 10;
		kept.category = 30;
		ImageDrawer.messageRecords.put("10", hat);
		ImageDrawer.messageRecords.put("11", kept);
		send(-87, (short) 2, (short) 11, (byte) 1, "kept", (short) 10, (byte) 2, "hat", 1001, (byte) 0,
				(short) 1, (short) 12, (byte) 1, "other");
		MenuPanel panel = MenuPanel.getInstance();
		// Only one entry ends up listed, labelled with its name and " x" plus its count.
		assertEquals(1, panel.getEntries().size());
		assertEquals("other x1", MenuPanel.getLines().elementAt(0));
		((MenuEntry) panel.getEntries().elementAt(0)).trigger();
		GameCanvas.dialog.choose(0);
		// Confirming the entry sends packet 30 carrying 10 and removes the entry from the list.
		assertEquals(10, LobbyPackets.lastSent(30).readInt());
		assertEquals(0, panel.getEntries().size());
	}

	@Test
	public void typingSendsAtMostOnceEveryTwoSeconds() throws Exception
	{
		// Collects each submitted text, so the test can count how many submits got through.
		final Vector got = new Vector();
		ChatPanel chat = ChatPanel.getInstance();
		InputListener listener = new InputListener()
		{
			public void onSubmit(String text)
			{
				got.addElement(text);
			}
		};
		// Opening with 'h' starts the text with that character.
		chat.open('h', listener);
		chat.onKey('i');
		// on the keypad 0 types a space and 2 pressed three times a c
		chat.onKey('0');
		chat.onKey('2');
		chat.onKey('2');
		chat.onKey('2');
		// Command 1 submits "hi c" and closes the chat.
		chat.onCommand(1);
		assertEquals("hi c", got.elementAt(0));
		assertFalse(ChatPanel.chatOpen);
		chat.open('x', listener);
		// A second submit straight after the first is not delivered, so got still holds one text.
		chat.onCommand(1);
		assertEquals(1, got.size());
		// backspace on the last character closes the chat
		chat.onCommand(2);
		assertFalse(ChatPanel.chatOpen);
		// While a notice is shown, opening the chat does nothing.
		GameCanvas.showNotice("n");
		chat.open('y', listener);
		assertFalse(ChatPanel.chatOpen);
		new ChatPanel.RoomChat().onSubmit("xin chào");
		// Room chat sends -75 with first byte 0, where a private reply sends 1.
		assertEquals(0, LobbyPackets.lastSent(-75).readByte());
	}

	@Test
	public void clanMessageAndRanking() throws Exception
	{
		// Registering the handler routes -46 and -43.
		GameMessageHandler.register();
		// A clan message becomes a "!" line with the id in brackets. The ranking shows 1500 with a
		// dot as thousands separator and the last number in parentheses.
		send(-46, (short) 3, "Rồng");
		assertEquals("!Rồng [3]", ChatPanel.getLines().lastElement());
		send(-43, (short) 1, "an", 1500, 2);
		assertTrue(GameCanvas.dialog.text.endsWith("1. an: 1.500 (2)"));
	}

	@Test
	public void chatPanelGameStartsMovesAndEnds() throws Exception
	{
		GameMessageHandler.register();
		// Packet -65 opens the board as the current screen. The expected x and y are 24 times the
		// column or row byte: 2 gives 48, 5 gives 120 after the -66 move, and 1 gives y 24 after
		// -74.
		send(-65, (byte) 1, 3, (short) 1, (byte) 4, (byte) 0, (short) 1, (short) 7, (byte) 2, (byte) 1, (byte) 40, (byte) 0, (byte) 0);
		PlacementPanel board = ChatPanel.getInstance().board;
		assertSame(board, GameCanvas.currentScreen);
		assertEquals(48, board.findObject(7).x);
		send(-66, (short) 7, (byte) 5, (byte) 1);
		assertEquals(120, board.findObject(7).x);
		send(-74, (short) 8, (byte) 1, (byte) 1);
		assertEquals(24, board.findObject(8).y);
		// Packet -67 drops the board and shows a result naming 5 with the winner label.
		send(-67, (byte) 0, (short) 5, (byte) 1);
		assertNull(ChatPanel.getInstance().board);
		assertTrue(GameCanvas.dialog.text.endsWith("5: " + Strings.winnerLabel + "1"));
	}
}
