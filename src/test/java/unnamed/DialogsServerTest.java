/*
 * Tests the dialogs PacketHandler opens for server packets and what each answer queues in
 * LobbyPackets.sent(). reset, send, action and press are shared helpers; ChatMessagesTest uses
 * them too. reset installs a scene that stores the last packet passed on in seen, so a test can
 * tell which packets go past the dialogs to the scene.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import main.GameCanvas;

import org.junit.Before;
import org.junit.Test;

/**
 * The dialogs the server asks for, each shown and each answer queued for the server.
 */
public class DialogsServerTest
{
	/**
	 * The last packet the scene received, or null if none has arrived since reset.
	 */
	static PacketBuffer seen;

	/** A fresh canvas with a scene that records what PacketHandler passes on; nothing queued. */
	static void reset() throws Exception
	{
		TestDevice.reset();
		// Only with an active connection are answers queued; the queue is emptied so lastSent
		// reads this test's packets.
		ServerConnection.getInstance().active = true;
		LobbyPackets.sent().removeAllElements();
		seen = null;
		PacketHandler.getInstance().activeScene = new PacketListener()
		{
			public void handlePacket(PacketBuffer packet)
			{
				seen = packet;
			}
		};
	}

	/** Hands PacketHandler a packet of the fields: Integer int, Short short, Byte byte, Boolean, String UTF. */
	static void send(int type, Object... fields) throws Exception
	{
		// Writes the fields in the given order, picking the writer by boxed type. Plain int
		// literals box to Integer, so shorts and bytes need casts, and any other object is cast to
		// String and written as UTF.
		LobbyPackets p = new LobbyPackets();
		DataOutputStream o = p.out;
		for (Object f : fields)
		{
			if (f instanceof Integer) o.writeInt((Integer) f);
			else if (f instanceof Short) o.writeShort((Short) f);
			else if (f instanceof Byte) o.writeByte((Byte) f);
			else if (f instanceof Boolean) o.writeBoolean((Boolean) f);
			else o.writeUTF((String) f);
		}
		p.send(type);
	}

	static Action action(int entry)
	{
		// The action behind one entry of the dialog now on screen.
		return ((MenuEntry) GameCanvas.dialog.entries.elementAt(entry)).action;
	}

	static void press(Config screen, int key)
	{
		GameCanvas.keys[key] = true;
		screen.handleInput();
		GameCanvas.keys[key] = false;
	}

	@Before
	public void setUp() throws Exception
	{
		reset();
	}

	@Test
	public void noticesShowInTurnAndStatusBar() throws Exception
	{
		// Notices queue: the first stays on screen, and each choose plus tick shows the next. A
		// -10 ending in true gets an ExitAction instead of a CloseAction.
		send(-9, "hello");
		send(-10, "bye");
		send(-10, "bye", true);
		assertEquals("hello", GameCanvas.dialog.text);
		GameCanvas.dialog.choose(0);
		GameCanvas.tick();
		assertTrue(action(0) instanceof CloseAction);
		GameCanvas.dialog.choose(0);
		GameCanvas.tick();
		assertTrue(action(0) instanceof ExitAction);
		send(-8, "status");
		assertEquals("status", GameCanvas.statusBar.getText());
	}

	@Test
	public void confirmSendsTheCommandBack() throws Exception
	{
		// dialogPending is static, so it is cleared first to show that -7 sets it.
		SessionState.dialogPending = false;
		send(-7, "Nhận quà?", "gift-1");
		assertTrue(SessionState.dialogPending);
		assertTrue(action(1) instanceof CloseAction);
		GameCanvas.dialog.choose(0);
		// Entry 0 sends the command string back under -7; entry 1 only closes.
		assertEquals("gift-1", LobbyPackets.lastSent(-7).readUTF());
	}

	@Test
	public void messageAlsoReachesTheScene() throws Exception
	{
		// Packet -54 shows the title and also reaches the scene. Its first entry then shows body
		// and command joined by a newline.
		send(-54, "Tin", "body", "cmd");
		assertEquals("Tin", GameCanvas.dialog.text);
		assertEquals(-54, seen.type);
		GameCanvas.dialog.choose(0);
		assertEquals("body\ncmd", GameCanvas.dialog.text);
	}

	@Test
	public void modeZeroOpensTheListsOtherModesANotice() throws Exception
	{
		// In mode 0, entry 0 of -53 sends 37 with byte 1, and -90 sends 38; mode 2 only shows a
		// notice.
		send(-53, (byte) 0, "Khu");
		GameCanvas.dialog.choose(0);
		assertEquals(1, LobbyPackets.lastSent(37).readByte());
		send(-90, (byte) 0, "Thế giới");
		GameCanvas.dialog.choose(0);
		assertEquals(1, LobbyPackets.lastSent(38).readByte());
		send(-90, (byte) 2, "note");
		assertTrue(action(0) instanceof CloseAction);
	}

	@Test
	public void serverMenuWithAndWithoutIds() throws Exception
	{
		// The first packet has the id 77, byte 3, then a count of 2 labels followed by one short
		// per label, shown in parentheses. The reply carries 77, 3 and the chosen index.
		send(-59, 77, (byte) 3, (byte) 2, "a", "b", (short) 10, (short) 11);
		assertEquals("b (11)", ((MenuEntry) GameCanvas.dialog.entries.elementAt(1)).label);
		GameCanvas.dialog.choose(1);
		DataInputStream in = LobbyPackets.lastSent(-59);
		assertEquals(77, in.readInt());
		assertEquals(3, in.readByte());
		assertEquals(1, in.readByte());
		// With 0 as the second field, the labels appear bare.
		send(-59, 78, (byte) 0, (byte) 1, "c");
		assertEquals("c", ((MenuEntry) GameCanvas.dialog.entries.elementAt(0)).label);
	}

	@Test
	public void socialPromptWaitsItsTurnAndDispatchesWithTheOwnersId() throws Exception
	{
		// A session is needed, because the reply carries the account's id.
		GameCanvas.session = new Session(Account.getInstance());
		send(-9, "G1");
		// The social prompt waits behind notice G1 and appears only after it is closed and a tick
		// runs.
		send(-60, 2002, (byte) 4, "Kết bạn?", (byte) 1);
		GameCanvas.dialog.choose(0);
		GameCanvas.tick();
		assertEquals("Kết bạn?", GameCanvas.dialog.text);
		GameCanvas.dialog.choose(0);
		// Packet 31 carries the prompt's int, its byte, then the account id.
		DataInputStream in = LobbyPackets.lastSent(31);
		assertEquals(2002, in.readInt());
		assertEquals(4, in.readByte());
		assertEquals(Account.getInstance().getId(), in.readInt());
	}

	@Test
	public void listsOfWaypointsAndChoices() throws Exception
	{
		send(-78, (byte) 1, 55, (byte) 0, "Đi đâu?", (short) 1, (short) 101, "Chợ", "gần");
		// A waypoint entry reads name, colon, description; choosing it sends 26 with the list's
		// int 55.
		assertEquals("Chợ: gần", ((MenuEntry) GameCanvas.dialog.entries.elementAt(0)).label);
		GameCanvas.dialog.choose(0);
		assertEquals(55, LobbyPackets.lastSent(26).readInt());
		send(-77, 9, (byte) 0, "Chọn", (byte) 2, "x", "y");
		GameCanvas.dialog.choose(1);
		assertEquals(9, LobbyPackets.lastSent(31).readInt());
		// A -77 choice is answered with 31 and does not reach the scene; with a count of -1 the
		// packet goes to the scene instead.
		assertNull(seen);
		send(-77, 9, (byte) 0, "Chọn", (byte) -1);
		assertEquals(-77, seen.type);
	}

	@Test
	public void pictureDialogsBecomeCurrentAndTheOptionSends() throws Exception
	{
		Config before = GameView.getInstance();
		before.show();
		send(-58, (byte) 0, "Xin chào", "Nhận", (byte) 7);
		// Sent twice, yet there is one DialogManager, which is both the canvas's dialog manager
		// and the layout's popup.
		send(-58, (byte) 0, "Xin chào", "Nhận", (byte) 7);
		DialogManager d = DialogManager.getInstance();
		assertSame(d, GameCanvas.dialogManager);
		assertSame(d, d.layout.popup);
		// SOFT_LEFT returns to the screen shown before, clears the popup and sends a packet ending
		// in the option byte 7.
		press(d, GameCanvas.SOFT_LEFT);
		assertSame(before, GameCanvas.currentScreen);
		assertNull(d.layout.popup);
		byte[] sent = ((PacketBuffer) LobbyPackets.sent().lastElement()).getBytes();
		assertEquals(7, sent[sent.length - 1]);
		// Without an option byte, SOFT_LEFT queues nothing; the queue is emptied first so its size
		// proves it.
		send(-58, (byte) 0, "Xin chào", "OK");
		LobbyPackets.sent().removeAllElements();
		press(d, GameCanvas.SOFT_LEFT);
		assertEquals(0, LobbyPackets.sent().size());
	}
}
