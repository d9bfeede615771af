/*
 * A shared packet writer. request records each id in pending and sends packet 40 only for ids not
 * yet recorded, and clear empties that record. requestPlayer and send write their packets on every
 * call, with no such check.
 */
package unnamed;

import java.util.Vector;

/**
 * Packet writer for the data the client asks the server for. A data id is asked for once until the
 * queue is cleared.
 */
public final class RequestQueue extends BasePacketHandler
{
	private static RequestQueue instance;
	private final Vector pending = new Vector();

	public static RequestQueue getInstance()
	{
		if (instance == null)
		{
			instance = new RequestQueue();
		}
		return instance;
	}

	/**
	 * Packet 40, asks for the data of the id (a sprite sheet, a room's data) unless it was asked for
	 * already.
	 */
	public final void request(int id)
	{
		// Wrapping the id in an Integer lets Vector.contains compare ids by value.
		Integer key = new Integer(id);
		if (pending.contains(key))
		{
			return;
		}
		// The id is recorded before the packet goes out, so even if no answer comes it is not
		// asked for again until clear.
		pending.addElement(key);
		beginPacket((byte) 40);
		writeInt(id);
		endPacket();
	}

	/**
	 * Forgets what was asked for, so it is asked for again when needed.
	 */
	public final void clear()
	{
		pending.removeAllElements();
	}

	/**
	 * Packet -83, asks for the player's details; answered by -83.
	 */
	public final void requestPlayer(int playerId)
	{
		beginPacket((byte) -83);
		writeInt(playerId);
		endPacket();
	}

	/**
	 * Packet 41, sets a target: the target's id, the player's id and the kind.
	 */
	public final void send(int targetId, int playerId, int kind)
	{
		beginPacket((byte) 41);
		writeInt(targetId);
		writeInt(playerId);
		writeByte((byte) kind);
		endPacket();
	}
}
