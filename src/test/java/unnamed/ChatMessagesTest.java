package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.Vector;

import main.GameCanvas;

import org.junit.Before;
import org.junit.Test;

/**
 * J6: private messages into rooms, chat lines, the item lists of -87, typing and sending.
 */
public class ChatMessagesTest
{
	private LobbyPackets p;

	@Before
	public void setUp() throws Exception
	{
		TestDevice.reset();
		ServerConnection.getInstance().active = true;
		LobbyPackets.sent().removeAllElements();
		p = new LobbyPackets();
		ChatRooms.getInstance().getRooms().removeAllElements();
		ChatNotifier.unreadCount = 0;
		ChatPanel.chatOpen = false;
	}

	private void message(int from, String name, String text) throws Exception
	{
		p.out.writeInt(from);
		p.out.writeUTF(name);
		p.out.writeUTF(text);
		p.send(-6);
	}

	@Test
	public void privateMessagesGoIntoRoomsAndAReplyIsSent() throws Exception
	{
		message(5, "an", "chào");
		message(5, "an", "có đó không");
		message(6, "binh", "hi");
		ChatRooms rooms = ChatRooms.getInstance();
		assertEquals(2, rooms.getRooms().size());
		assertEquals(3, ChatNotifier.unreadCount);
		Conversation an = rooms.findRoom(5);
		assertEquals(2, an.lines.size());
		assertNotNull(an.ignoreEntry);
		rooms.show();
		message(6, "binh", "again");
		assertEquals(3, ChatNotifier.unreadCount);
		rooms.onCommand(1);
		assertSame(an, rooms.getOpenRoom());
		assertFalse(an.active);
		rooms.onSubmit("ok");
		DataInputStream in = LobbyPackets.lastSent(-75);
		assertEquals(1, in.readByte());
		assertEquals("ok", in.readUTF());
		assertEquals(5, in.readInt());
		assertEquals(3, an.lines.size());
		rooms.onCommand(3);
		assertNull(rooms.findRoom(5));
	}

	@Test
	public void theAdminCannotBeIgnoredNorAnswered() throws Exception
	{
		message(1, "admin", "bảo trì");
		Conversation admin = ChatRooms.getInstance().findRoom(1);
		assertNull(admin.ignoreEntry);
		assertFalse(admin.canReply);
	}

	@Test
	public void chatLinesAreAddedAndCleared() throws Exception
	{
		p.out.writeBoolean(true);
		p.out.writeUTF("server");
		p.send(-89);
		assertSame(ChatPanel.getInstance(), ChatPanel.current);
		Vector lines = ChatPanel.getLines();
		assertEquals("!server", lines.lastElement());
		p.send(-88);
		assertEquals(0, lines.size());
	}

	@Test
	public void itemListsAreShownAndAnItemRemovedAfterAConfirm() throws Exception
	{
		MessageRecord hat = new MessageRecord();
		hat.id = 10;
		MessageRecord kept = new MessageRecord();
		kept.id = 11;
		kept.category = 30;
		ImageDrawer.messageRecords.put("10", hat);
		ImageDrawer.messageRecords.put("11", kept);
		p.out.writeShort(2);
		p.out.writeShort(11);
		p.out.writeByte(1);
		p.out.writeUTF("kept");
		p.out.writeShort(10);
		p.out.writeByte(2);
		p.out.writeUTF("hat");
		p.out.writeInt(1001);
		p.out.writeByte(0);
		p.out.writeShort(1);
		p.out.writeShort(12);
		p.out.writeByte(1);
		p.out.writeUTF("other");
		p.send(-87);
		MenuPanel panel = MenuPanel.getInstance();
		assertTrue(panel.visible);
		assertEquals(1, panel.getEntries().size());
		assertEquals("other x1", MenuPanel.getLines().elementAt(0));
		MenuPanel.selectedIndex = 0;
		((MenuEntry) panel.getEntries().elementAt(0)).trigger();
		GameCanvas.dialog.choose(0);
		DataInputStream in = LobbyPackets.lastSent(30);
		assertEquals(10, in.readInt());
		assertEquals(0, panel.getEntries().size());
	}

	@Test
	public void typingSendsAtMostOnceEveryTwoSeconds() throws Exception
	{
		final Vector got = new Vector();
		ChatPanel chat = ChatPanel.getInstance();
		InputListener listener = new InputListener()
		{
			public void onSubmit(String text)
			{
				got.addElement(text);
			}
		};
		chat.open('h', listener);
		assertTrue(ChatPanel.chatOpen);
		chat.onKey('i');
		chat.onCommand(1);
		assertEquals("hi", got.elementAt(0));
		assertFalse(ChatPanel.chatOpen);
		chat.open('x', listener);
		chat.onCommand(1);
		assertEquals(1, got.size());
		// backspace on the last character closes the chat
		chat.onCommand(2);
		assertFalse(ChatPanel.chatOpen);
		// a modal dialog keeps the chat closed
		GameCanvas.showNotice("n");
		chat.open('y', listener);
		assertFalse(ChatPanel.chatOpen);
	}

	@Test
	public void roomChatListenerSendsTheLine() throws Exception
	{
		new ChatPanel.RoomChat().onSubmit("xin chào");
		DataInputStream in = LobbyPackets.lastSent(-75);
		assertEquals(0, in.readByte());
		assertEquals("xin chào", in.readUTF());
	}

	@Test
	public void clanMessageAndRanking() throws Exception
	{
		ChatPanel.getInstance().showMessage((short) 3, "Rồng");
		assertEquals("!Rồng [3]", ChatPanel.getLines().lastElement());
		RankEntry e = new RankEntry();
		e.name = "an";
		e.points = 1500;
		e.count = 2;
		ChatPanel.getInstance().showRanking(new RankEntry[] {e});
		assertTrue(GameCanvas.dialog.text.endsWith("1. an: 1.500 (2)"));
	}
}
