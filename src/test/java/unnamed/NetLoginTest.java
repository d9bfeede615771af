/*
 * Feeds hand-built server packets into PacketHandler and checks the client state each one leaves:
 * login, account errors, disconnect, the view-reset overlay and the server list. Each test writes
 * fields into out in the order the handler reads them. handle then wraps the whole buffer with a
 * type byte, so the buffer must be reset between packets. setUp gives every test an empty buffer,
 * the home screen and a reset connection. The login writer is static so other tests can replay the
 * same login.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import main.GameCanvas;
import main.GameMidlet;

import org.junit.Before;
import org.junit.Test;

/**
 * Login and server list: the login-time packets as the server sends them, through
 * PacketHandler.
 */
public class NetLoginTest
{
	private ByteArrayOutputStream bytes;
	private DataOutputStream out;

	@Before
	public void setUp()
	{
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		TestDevice.reset();
		ServerConnection.getInstance().reset();
	}

	private void handle(int type)
	{
		// Sends everything written so far; nothing here clears the buffer afterwards.
		PacketHandler.getInstance().handlePacket(new PacketBuffer((byte) type, bytes.toByteArray()));
	}

	/** The login (-4) of player 1001 "Nong Dan": items 10 "Mũ" and 11 "Áo", a friend, a ranked player. */
	static void login(DataOutputStream out) throws IOException
	{
		// The packet itself carries no player name, so the name is taken from Account and has to
		// be set before the packet is handled.
		Account.getInstance().setUserName("Nong Dan");
		out.writeInt(1001);
		out.writeByte(2);
		out.writeShort(10);
		out.writeShort(11);
		out.write(new byte[]{1, 5, 1});
		// The int after the three bytes is the money that loginBuildsThePlayer expects back,
		// 25000.
		out.writeInt(25000);
		// The last of these five bytes is the vitality, 7, that loginBuildsThePlayer checks.
		out.write(new byte[]{3, 4, 5, 6, 7});
		out.writeInt(300);
		out.writeByte(1);
		out.writeByte(1);
		out.writeUTF("Mũ");
		out.writeByte(1);
		out.writeUTF("Áo");
		out.writeShort(12);
		out.writeByte(1);
		out.writeUTF("ban_a");
		out.writeShort(120);
		out.writeByte(1);
		out.writeShort(1);
		out.writeUTF("top1");
		out.writeShort(999);
		out.writeBoolean(false);
	}

	@Test
	public void loginBuildsThePlayer() throws IOException
	{
		login(out);
		handle(-4);
		assertEquals(1001, GameMidlet.player.id);
		assertEquals("Nong Dan", ((GameObject) GameMidlet.player).name);
		assertEquals(25000, GameMidlet.player.getMoney());
		assertEquals(2, GameMidlet.player.items.size());
		assertEquals(7, GameMidlet.stats.vitality);
		assertEquals(1, GameView.friends.size());
		assertEquals(1, GameView.rankings.size());
	}

	@Test
	public void userNameErrorAndDisconnect() throws IOException
	{
		out.writeUTF("Ba");
		out.writeInt(0);
		handle(-52);
		assertEquals("Ba", Account.getInstance().profile.getUserName());

		// The -52 packet is still in the buffer; without this reset the -5 handler would read "Ba"
		// as its text.
		bytes.reset();
		out.writeUTF("Sai mật khẩu");
		handle(-5);
		assertEquals("Sai mật khẩu", GameCanvas.dialog.text);
		// Closing the error dialog lets the disconnect dialog be checked on its own.
		GameCanvas.closeDialog();

		bytes.reset();
		out.writeBoolean(false);
		handle(-35);
		assertEquals(Strings.disconnected, GameCanvas.dialog.text);
	}

	@Test
	public void resetOfTheViewShowsTheOverlay()
	{
		// A nonzero idle time shows that handling -96 sets it back to 0; the packet has an empty
		// payload.
		Overlay.getInstance().idleTime = 5;
		handle(-96);
		assertTrue(GameCanvas.effects.contains(Overlay.getInstance()));
		assertEquals(0, Overlay.getInstance().idleTime);
		// Twenty updates are enough for the overlay to remove itself from the effects.
		for (int i = 0; i < 20; i++)
		{
			Overlay.getInstance().update();
		}
		assertFalse(GameCanvas.effects.contains(Overlay.getInstance()));
	}

	@Test
	public void serverListConnectsToTheChosenServer() throws IOException
	{
		out.writeUTF("Máy chủ 1");
		out.writeUTF("socket://127.0.0.1:7400");
		// Only one server record is written, yet the dialog holds two entries, the first labelled
		// "name (status)".
		out.writeUTF("");
		out.writeUTF("Tốt");
		handle(-23);
		assertEquals(2, GameCanvas.dialog.entries.size());
		assertEquals("Máy chủ 1 (Tốt)", ((MenuEntry) GameCanvas.dialog.entries.elementAt(0)).label);
		GameCanvas.dialog.choose(0);
		assertEquals(Strings.connectingText, GameCanvas.getStatusText());
	}
}
