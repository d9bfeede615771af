/*
 * beginPacket copies the parent's buffer into outBuffer, so the writers need beginPacket first. An
 * IOException in a writer is caught and dropped, so every write returns normally.
 */
package unnamed;

import java.io.IOException;

/**
 * Packet writer base whose writers name the open packet outBuffer.
 */
public class BasePacketHandler extends GameState
{
	public PacketBuffer outBuffer;

	public void beginPacket(byte type)
	{
		super.beginPacket(type);
		outBuffer = buffer;
	}

	public final void writeInt(int value)
	{
		try
		{
			outBuffer.getDataOut().writeInt(value);
		}
		catch (IOException e)
		{
		}
	}

	public final void writeShort(short value)
	{
		try
		{
			outBuffer.getDataOut().writeShort(value);
		}
		catch (IOException e)
		{
		}
	}

	public final void writeValue(int value)
	{
		writeInt(value);
	}

	public final void writeValue(short value)
	{
		writeShort(value);
	}
}
