/*
 * A single shared writer for login and scene packets; each method brackets its fields with
 * beginPacket and endPacket, in the order they must be read.
 */
package unnamed;

import java.io.IOException;

/**
 * Packet writer for the login and the moves between scenes and cities.
 */
public final class Network extends BasePacketHandler
{
	private static Network instance;

	public static Network getInstance()
	{
		if (instance == null)
		{
			instance = new Network();
		}
		return instance;
	}

	/**
	 * Packet -4, answered by -4 (the player) or -5 (the reason of a refusal): name and password.
	 */
	public final void login(String name, String password)
	{
		beginPacket((byte) -4);
		try
		{
			// The name is written before the password; an IOException is ignored and the packet is
			// still ended.
			buffer.getDataOut().writeUTF(name);
			buffer.getDataOut().writeUTF(password);
		}
		catch (IOException e)
		{
		}
		endPacket();
	}

	/**
	 * Packet 20, asks to enter a scene: the scene id and an argument (0, or -1 for none). The scene
	 * becomes Globals.sceneId.
	 */
	public final void send(int sceneId, int arg)
	{
		// Recorded before the request is written, so Globals.sceneId changes before any answer
		// arrives.
		Globals.sceneId = sceneId;
		beginPacket((byte) 20);
		writeInt(sceneId);
		writeInt(arg);
		endPacket();
	}

	/**
	 * Packet 26, a command with its parameter and value.
	 */
	public final void sendCommand(int command, int param, int value)
	{
		beginPacket((byte) 26);
		writeInt(command);
		writeInt(param);
		writeInt(value);
		endPacket();
	}

	/**
	 * Packet 27, enters (true) or leaves (false) the city of the player.
	 */
	public final void sendVisit(int playerId, boolean enter)
	{
		beginPacket((byte) 27);
		writeInt(playerId);
		// true goes out as 1 and false as 0.
		writeByte((byte) (enter ? 1 : 0));
		endPacket();
	}
}
