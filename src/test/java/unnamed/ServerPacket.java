/*
 * Writes one server packet at a time for tests and gives access to the connection's queue of
 * outgoing packets.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Test support: a server packet written field by field into out and handed to PacketHandler, and
 * the packets the client queued for the server (the connection's waiting list, no socket).
 */
class ServerPacket
{
	final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	final DataOutputStream out = new DataOutputStream(bytes);

	void send(int type)
	{
		PacketHandler.getInstance().handlePacket(new PacketBuffer((byte) type, bytes.toByteArray()));
		// Clearing the buffer after each send lets the next packet start from empty.
		bytes.reset();
	}

	static Vector sent() throws Exception
	{
		// The private list is read through reflection; Field.get returns the list itself, so
		// clearing it clears the queue.
		Field field = ServerConnection.class.getDeclaredField("waiting");
		field.setAccessible(true);
		return (Vector) field.get(ServerConnection.getInstance());
	}
}
