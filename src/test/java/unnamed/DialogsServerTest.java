package unnamed;

import static org.junit.Assert.*;

import java.io.DataInputStream;

import main.GameCanvas;

import org.junit.Before;
import org.junit.Test;

/**
 * J5: the dialogs the server asks for, each shown and each answer queued for the server.
 */
public class DialogsServerTest
{
	private LobbyPackets p;
	private PacketBuffer seen;

	@Before
	public void setUp() throws Exception
	{
		TestDevice.reset();
		ServerConnection.getInstance().active = true;
		LobbyPackets.sent().removeAllElements();
		p = new LobbyPackets();
		seen = null;
		PacketHandler.getInstance().activeScene = new PacketHandler2()
		{
			public void handlePacket(PacketBuffer packet)
			{
				seen = packet;
			}
		};
	}

	private Action action(int entry)
	{
		return ((MenuEntry) GameCanvas.dialog.entries.elementAt(entry)).action;
	}

	@Test
	public void noticesAndStatusBar() throws Exception
	{
		p.out.writeUTF("hello");
		p.send(-9);
		assertEquals("hello", GameCanvas.dialog.text);
		p.out.writeUTF("bye");
		p.send(-10);
		assertTrue(action(0) instanceof CloseAction);
		p.out.writeUTF("bye");
		p.out.writeBoolean(true);
		p.send(-10);
		assertTrue(action(0) instanceof ExitAction);
		p.out.writeUTF("status");
		p.send(-8);
		assertEquals("status", GameCanvas.statusBar.getText());
	}

	@Test
	public void confirmSendsTheCommandBack() throws Exception
	{
		SessionState.dialogPending = false;
		p.out.writeUTF("Nhận quà?");
		p.out.writeUTF("gift-1");
		p.send(-7);
		assertTrue(SessionState.dialogPending);
		assertEquals(2, GameCanvas.dialog.entries.size());
		assertTrue(action(1) instanceof CloseAction);
		GameCanvas.dialog.choose(0);
		assertNull(GameCanvas.dialog);
		assertEquals("gift-1", LobbyPackets.lastSent(-7).readUTF());
	}

	@Test
	public void messageShowsTitleAndBodyAndReachesTheScene() throws Exception
	{
		p.out.writeUTF("Tin");
		p.out.writeUTF("body");
		p.out.writeUTF("cmd");
		p.send(-54);
		assertEquals("Tin", GameCanvas.dialog.text);
		assertEquals(-54, seen.type);
		GameCanvas.dialog.choose(0);
		assertEquals("body\ncmd", GameCanvas.dialog.text);
	}

	@Test
	public void modeZeroOpensTheListsOtherModesANotice() throws Exception
	{
		p.out.writeByte(0);
		p.out.writeUTF("Khu");
		p.send(-53);
		GameCanvas.dialog.choose(0);
		assertEquals(1, LobbyPackets.lastSent(37).readByte());
		p.out.writeByte(0);
		p.out.writeUTF("Thế giới");
		p.send(-90);
		GameCanvas.dialog.choose(0);
		assertEquals(1, LobbyPackets.lastSent(38).readByte());
		p.out.writeByte(2);
		p.out.writeUTF("note");
		p.send(-90);
		assertTrue(action(0) instanceof CloseAction);
	}

	@Test
	public void serverMenuWithAndWithoutIds() throws Exception
	{
		p.out.writeInt(77);
		p.out.writeByte(3);
		p.out.writeByte(2);
		p.out.writeUTF("a");
		p.out.writeUTF("b");
		p.out.writeShort(10);
		p.out.writeShort(11);
		p.send(-59);
		assertEquals("b (11)", ((MenuEntry) GameCanvas.dialog.entries.elementAt(1)).label);
		GameCanvas.dialog.choose(1);
		DataInputStream in = LobbyPackets.lastSent(-59);
		assertEquals(77, in.readInt());
		assertEquals(3, in.readByte());
		assertEquals(1, in.readByte());
		p.out.writeInt(78);
		p.out.writeByte(0);
		p.out.writeByte(1);
		p.out.writeUTF("c");
		p.send(-59);
		assertEquals("c", ((MenuEntry) GameCanvas.dialog.entries.elementAt(0)).label);
	}

	@Test
	public void socialPromptDispatchesWithTheOwnersId() throws Exception
	{
		Account owner = Account.getInstance();
		GameCanvas.session = new Session(owner);
		p.out.writeInt(2002);
		p.out.writeByte(4);
		p.out.writeUTF("Kết bạn?");
		p.out.writeByte(1);
		p.send(-60);
		assertEquals("Kết bạn?", GameCanvas.dialog.text);
		GameCanvas.dialog.choose(0);
		DataInputStream in = LobbyPackets.lastSent(31);
		assertEquals(2002, in.readInt());
		assertEquals(4, in.readByte());
		assertEquals(owner.getId(), in.readInt());
	}

	@Test
	public void choicesOfATargetAndANegativeCount() throws Exception
	{
		p.out.writeInt(9);
		p.out.writeByte(0);
		p.out.writeUTF("Chọn");
		p.out.writeByte(2);
		p.out.writeUTF("x");
		p.out.writeUTF("y");
		p.send(-77);
		assertNotNull(GameCanvas.dialog);
		assertNull(seen);
		p.out.writeInt(9);
		p.out.writeByte(0);
		p.out.writeUTF("Chọn");
		p.out.writeByte(-1);
		p.send(-77);
		assertEquals(-77, seen.type);
	}

	@Test
	public void pictureDialogBecomesCurrentAndItsOptionSends() throws Exception
	{
		Config before = GameCanvas.currentScreen;
		p.out.writeByte(0);
		p.out.writeUTF("Xin chào");
		p.out.writeUTF("Nhận");
		p.out.writeByte(7);
		p.send(-58);
		DialogManager d = DialogManager.getInstance();
		assertSame(d, GameCanvas.dialogManager);
		assertSame(d, GameCanvas.currentScreen);
		assertSame(d, d.layout.popup);
		pressLeft(d);
		assertSame(before, GameCanvas.currentScreen);
		assertNull(d.layout.popup);
		byte[] sent = ((PacketBuffer) LobbyPackets.sent().lastElement()).getBytes();
		assertEquals(7, sent[sent.length - 1]);
		// without the option byte the option only closes
		p.out.writeByte(0);
		p.out.writeUTF("Xin chào");
		p.out.writeUTF("OK");
		p.send(-58);
		LobbyPackets.sent().removeAllElements();
		pressLeft(d);
		assertEquals(0, LobbyPackets.sent().size());
		assertSame(before, GameCanvas.currentScreen);
	}

	private static void pressLeft(Config screen)
	{
		GameCanvas.keys[GameCanvas.SOFT_LEFT] = true;
		screen.handleInput();
		GameCanvas.keys[GameCanvas.SOFT_LEFT] = false;
	}
}
