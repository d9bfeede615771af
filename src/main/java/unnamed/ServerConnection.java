/*
 * Keeps one current link object in instance; connect replaces it with a fresh object and starts
 * SocketConnectTask, which fills in the socket and output through the static setters and starts
 * the queue worker. Outgoing packets pass from send into the waiting vector, then into the worker,
 * which writes them with sendPacket under the link's lock. Incoming packets arrive through
 * received and are queued on GameCanvas.messageQueue for the game loop. Calls made on an old link
 * object are redirected to instance or ignored.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.SocketConnection;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The one link to the game server. SocketConnectTask opens it on its own thread, sends the
 * hand-shake -27 and starts the queue worker and the ReaderTask. Wire format, both ways: the type
 * byte, the payload length as an unsigned short, then the payload bytes.
 */
public final class ServerConnection
{
	/** Set while the link is being closed on purpose, so the failure it causes is not reported. */
	public static boolean closing;
	/** Set by the watchdog when it gave up the attempt. */
	public static boolean closed;

	private static ServerConnection instance;

	/** The session opened by connect; it hears of the attempt's timeout. */
	public Session client;
	/** The session once the server has answered; it hears of a dropped link. */
	public Session session;

	public boolean connecting;
	/** The queue worker and the reader loop while this is set. */
	public boolean running;
	/** The hand-shake went out: queued packets may follow. */
	public boolean ready;
	/** The attempt waits for the server's first answer; the watchdog ends it after 20 s. */
	public boolean pending;
	/** A link is open or being opened. */
	public boolean active;
	/** The socket is open. */
	public boolean connected;
	public DataInputStream input;
	public Thread readerThread;
	public long lastActivity;

	private SocketConnection socket;
	private DataOutputStream output;
	private PacketQueueWorker worker;
	private Thread workerThread;
	/** Packets written while the link opens, handed to the worker once it exists. */
	private final Vector waiting = new Vector();

	public static ServerConnection getInstance()
	{
		if (instance == null)
		{
			instance = new ServerConnection();
		}
		return instance;
	}

	/**
	 * The server url of the setting: the MIDlet property Server-URL, else the system property
	 * server.url, else the first line of the bundled resource /server.txt.
	 */
	public static String getServerUrl()
	{
		// GameMidlet.instance can be null, so the app property is read only when it exists.
		String url = GameMidlet.instance != null ? GameMidlet.instance.getAppProperty("Server-URL") : null;
		if (url == null)
		{
			url = System.getProperty("server.url");
		}
		if (url != null)
		{
			return url.trim();
		}
		StringBuffer line = new StringBuffer();
		try
		{
			InputStream in = ServerConnection.class.getResourceAsStream("/server.txt");
			// Reading stops at the first value at or below a space, which covers newlines, spaces
			// and the -1 of end of stream, so only the first word of the file is kept.
			for (int c = in.read(); c > ' '; c = in.read())
			{
				line.append((char) c);
			}
			in.close();
		}
		catch (Exception e)
		{
		}
		// When the resource is missing or unreadable, whatever was read before the failure is
		// returned, which may be nothing.
		return line.toString();
	}

	/**
	 * Drops the old link and opens a new one to the url on a new thread; it becomes getInstance().
	 * Packets sent meanwhile wait until the hand-shake is out. Each link has its own flags, so
	 * the watchdog of an old attempt does not end a newer one.
	 */
	public static void connect(String url, Session newSession)
	{
		// The old link is reset before the new one exists, so its session is forgotten and its
		// flags are cleared.
		getInstance().reset();
		// A new object, rather than the old one reused, gives the new attempt its own flags, which
		// the old threads never touch.
		ServerConnection link = new ServerConnection();
		// closed is static, so clearing it here lets lost report failures of the new link.
		closed = false;
		link.client = newSession;
		link.active = true;
		link.pending = true;
		// instance is switched before the thread starts, so packets sent from now on land in this
		// link's waiting vector while active is set.
		instance = link;
		new Thread(new SocketConnectTask(link, url)).start();
	}

	static void setSocket(ServerConnection c, SocketConnection s)
	{
		c.socket = s;
		c.connected = true;
	}

	static SocketConnection getSocket(ServerConnection c)
	{
		return c.socket;
	}

	static SocketConnection getConnection(ServerConnection c)
	{
		return c.socket;
	}

	static void setOutput(ServerConnection c, DataOutputStream out)
	{
		c.output = out;
	}

	/**
	 * The worker that sends queued packets; it takes over what was sent before the link was up.
	 */
	static Runnable createQueueWorker(final ServerConnection c)
	{
		final PacketQueueWorker w = new PacketQueueWorker(c);
		// Draining waiting and setting worker under the same lock send uses means a packet sent
		// meanwhile goes either into the drained copy or straight to the worker, never lost in
		// between.
		synchronized (c.waiting)
		{
			for (int i = 0; i < c.waiting.size(); i++)
			{
				w.enqueue((PacketBuffer) c.waiting.elementAt(i));
			}
			c.waiting.removeAllElements();
			c.worker = w;
		}
		return new Runnable()
		{
			public void run()
			{
				// Recorded so flush can interrupt the worker's pause.
				c.workerThread = Thread.currentThread();
				w.run();
			}
		};
	}

	/**
	 * Writes one packet in the wire format. A failed write drops the link.
	 */
	static void sendPacket(ServerConnection c, PacketBuffer packet)
	{
		// The payload is built outside the lock; only the writing of the frame is serialized.
		byte[] payload = packet.getBytes();
		try
		{
			// Locking the link keeps frames from different threads from interleaving on the
			// stream.
			synchronized (c)
			{
				c.output.writeByte(packet.type);
				// writeShort keeps only the low 16 bits, so the length field covers payloads of up
				// to 65535 bytes.
				c.output.writeShort(payload.length);
				c.output.write(payload);
				c.output.flush();
			}
			// ready becomes true only after a whole frame has been flushed.
			c.ready = true;
		}
		catch (Exception e)
		{
			// Any write failure, a null output after disconnect included, goes to lost, which
			// ignores it while closing or closed is set or the link is not running.
			c.lost();
		}
	}

	/**
	 * Queues the packet for the worker; before the link is up it waits for it; with no link it is
	 * dropped. A writer that kept an older link sends on the current one.
	 */
	public final void send(PacketBuffer packet)
	{
		if (this != instance)
		{
			instance.send(packet);
			return;
		}
		synchronized (waiting)
		{
			// The check and the add share the lock disconnect uses, so a packet cannot be queued
			// into a worker that disconnect has just discarded.
			if (worker != null && running)
			{
				worker.enqueue(packet);
			}
			else if (active)
			{
				waiting.addElement(packet);
			}
		}
	}

	/**
	 * Wakes the queue worker so it sends what is queued now instead of after its pause.
	 */
	public final void flush()
	{
		if (workerThread != null)
		{
			workerThread.interrupt();
		}
	}

	/**
	 * A packet received by the reader: the game loop hands it to PacketHandler (an old link's are
	 * dropped). The first one ends the attempt: from now on a dropped link is reported to the
	 * session.
	 */
	final void received(PacketBuffer packet)
	{
		if (this != instance)
		{
			return;
		}
		if (pending)
		{
			// session is set only here, so a failure before the first packet has no session for
			// lost to tell and is left to the timeout path through client.
			pending = false;
			session = client;
			GameCanvas.session = client;
		}
		// Packets go to the game loop's queue instead of being handled on the reader thread.
		GameCanvas.messageQueue.addElement(packet);
	}

	/**
	 * The link broke while in use: closes it and tells the session.
	 */
	final void lost()
	{
		if (closing || closed || !running)
		{
			return;
		}
		// The session is read first, and its handler is told only after the link is fully closed.
		Session s = session;
		disconnect();
		if (s != null)
		{
			s.handler.handleDisconnect();
		}
	}

	/**
	 * Closes the socket and its streams and stops the worker and the reader.
	 */
	public final void disconnect()
	{
		// closing is set before the streams close, so the errors that closing them causes in the
		// worker or reader are not reported by lost.
		closing = true;
		running = false;
		connected = false;
		ready = false;
		active = false;
		pending = false;
		// Cleared under the same lock as send, so no packet slips into the old worker.
		synchronized (waiting)
		{
			worker = null;
			waiting.removeAllElements();
		}
		workerThread = null;
		try
		{
			if (input != null)
			{
				input.close();
			}
			if (output != null)
			{
				output.close();
			}
			if (socket != null)
			{
				socket.close();
			}
		}
		catch (IOException e)
		{
		}
		// The streams and the socket are nulled even when a close threw, so a later disconnect
		// does not close them again.
		input = null;
		output = null;
		socket = null;
	}

	/**
	 * Closes the link and forgets its session, as at logout.
	 */
	public final void reset()
	{
		disconnect();
		session = null;
		client = null;
		GameCanvas.session = null;
	}
}
