/*
 * Each test opens a ServerSocket on a free port and points the system property server.url at it.
 * login() starts Account.login and accepts the client's socket with a 5 s read timeout. Frames are
 * a type byte, an unsigned short length and the payload. The tests follow a framed server packet
 * into GameCanvas.messageQueue and PacketHandler, the notice after the peer closes, and
 * ConnectionWatchdog on a current and a replaced attempt. tearDown resets the connection and
 * closes both sockets before the next test.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import main.GameCanvas;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Link: the hand-shake and the login reach a server socket framed, a server packet reaches
 * PacketHandler, a dropped link and the watchdog's timeout show their notice.
 */
public class NetLinkTest
{
	private ServerSocket server;
	private Socket peer;

	@Before
	public void setUp() throws Exception
	{
		TestDevice.reset();
		// Port 0 lets the system pick a free port.
		server = new ServerSocket(0);
		System.setProperty("server.url", "socket://127.0.0.1:" + server.getLocalPort());
	}

	@After
	public void tearDown() throws Exception
	{
		ServerConnection.getInstance().reset();
		System.clearProperty("server.url");
		if (peer != null)
		{
			peer.close();
		}
		server.close();
	}

	private DataInputStream login() throws Exception
	{
		Account.getInstance().login("an", "pw");
		peer = server.accept();
		peer.setSoTimeout(5000);
		return new DataInputStream(peer.getInputStream());
	}

	/**
	 * Polls up to 250 times, 20 ms apart, about 5 s in all, and returns quietly on timeout so the
	 * next assertion reports the failure. done is a one-element array so the anonymous Runnable
	 * can set it.
	 */
	static void waitFor(boolean[] done, Runnable check) throws InterruptedException
	{
		for (int i = 0; i < 250 && !done[0]; i++)
		{
			Thread.sleep(20);
			check.run();
		}
	}

	@Test
	public void handshakeThenLoginArriveFramed() throws Exception
	{
		DataInputStream in = login();
		// The handshake comes first as type -27 with an empty payload. The login follows as type
		// -4 of length 8, because writeUTF adds a two-byte length to each of "an" and "pw": 4 + 4.
		assertEquals(-27, in.readByte());
		assertEquals(0, in.readUnsignedShort());
		assertEquals(-4, in.readByte());
		assertEquals(8, in.readUnsignedShort());
		assertEquals("an", in.readUTF());
		assertEquals("pw", in.readUTF());
	}

	@Test
	public void serverPacketReachesPacketHandlerThenDropIsNoticed() throws Exception
	{
		// Only the handshake's type byte is read. The frame's length is the size of the writeUTF
		// output, length prefix included.
		login().readByte();
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		new DataOutputStream(payload).writeUTF("Xin chào");
		DataOutputStream out = new DataOutputStream(peer.getOutputStream());
		out.writeByte(-9);
		out.writeShort(payload.size());
		out.write(payload.toByteArray());
		out.flush();
		final boolean[] done = new boolean[1];
		waitFor(done, new Runnable()
		{
			public void run()
			{
				done[0] = GameCanvas.messageQueue.size() > 0;
			}
		});
		// The test hands the queued packet to PacketHandler itself. Its UTF becomes the dialog
		// text and the session's owner is the Account.
		PacketHandler.getInstance().handlePacket((PacketBuffer) GameCanvas.messageQueue.elementAt(0));
		assertEquals("Xin chào", GameCanvas.dialog.text);
		assertSame(Account.getInstance(), GameCanvas.session.owner);

		GameCanvas.dialog = null;
		// Closing the peer ends the client's read, and the client shows Strings.disconnected and
		// drops its connected flag.
		peer.close();
		done[0] = false;
		waitFor(done, new Runnable()
		{
			public void run()
			{
				done[0] = GameCanvas.dialog != null;
			}
		});
		assertEquals(Strings.disconnected, GameCanvas.dialog.text);
		assertFalse(ServerConnection.getInstance().connected);
	}

	@Test
	public void watchdogEndsAnUnansweredAttempt() throws Exception
	{
		// A direct connect with no login, still pending 200 ms after the peer was accepted.
		ServerConnection.connect("socket://127.0.0.1:" + server.getLocalPort(), new Session(Account.getInstance()));
		ServerConnection c = ServerConnection.getInstance();
		peer = server.accept();
		Thread.sleep(200);
		assertTrue(c.pending);
		// The interrupt ends the watchdog's 20 s sleep early, as the time running out would.
		Thread watchdog = new Thread(new ConnectionWatchdog(new SocketConnectTask(c, "")));
		watchdog.start();
		watchdog.interrupt();
		watchdog.join(5000);
		assertTrue(ServerConnection.closed);
		assertFalse(c.pending);
		assertEquals(Strings.disconnected, GameCanvas.dialog.text);
		peer.setSoTimeout(5000);
		DataInputStream in = new DataInputStream(peer.getInputStream());
		// The peer still receives the handshake frame and then end of stream (-1), because the
		// client closed the socket.
		assertEquals(-27, in.readByte());
		in.readUnsignedShort();
		assertEquals(-1, in.read());
	}

	@Test
	public void watchdogOfAnOldAttemptLeavesTheNewOne() throws Exception
	{
		// The second connect replaces the first attempt. A watchdog built on the old task leaves
		// the new attempt pending and opens no dialog.
		ServerConnection.connect("socket://127.0.0.1:" + server.getLocalPort(), new Session(Account.getInstance()));
		SocketConnectTask old = new SocketConnectTask(ServerConnection.getInstance(), "");
		ServerConnection.connect("socket://127.0.0.1:" + server.getLocalPort(), new Session(Account.getInstance()));
		Thread watchdog = new Thread(new ConnectionWatchdog(old));
		watchdog.start();
		watchdog.interrupt();
		watchdog.join(5000);
		assertTrue(ServerConnection.getInstance().pending);
		assertNull(GameCanvas.dialog);
	}
}
