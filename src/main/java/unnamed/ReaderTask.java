/*
 * Runs as a Runnable that reads one packet at a time and passes each to connection.received. It
 * stops when running turns false or the connection has moved to another input stream. On an error
 * it reports connection.lost only if the stream is still the current one.
 */
package unnamed;

import java.io.DataInputStream;

/**
 * Reads the packets of the server from the link, each in the wire format of ServerConnection
 * (type byte, unsigned short length, payload), and hands them on until the link ends.
 */
final class ReaderTask implements Runnable
{
	private final ServerConnection connection;
	private final DataInputStream in;

	ReaderTask(ServerConnection connection)
	{
		this.connection = connection;
		// Capturing the stream here lets the loop and the catch tell whether the connection has
		// since moved to another one.
		this.in = connection.input;
	}

	public final void run()
	{
		try
		{
			while (connection.running && in == connection.input)
			{
				byte type = in.readByte();
				// The length is unsigned, so a payload is 0 to 65535 bytes; readFully waits for
				// all of them or throws at the end of the stream.
				byte[] payload = new byte[in.readUnsignedShort()];
				in.readFully(payload);
				connection.received(new PacketBuffer(type, payload));
			}
		}
		catch (Exception e)
		{
			// A link that is no longer this reader's was closed on purpose.
			if (in == connection.input)
			{
				connection.lost();
			}
		}
	}
}
