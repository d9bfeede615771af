/*
 * Both bytes are static and start at -1; SessionManager.choose sets groupId.
 */
package unnamed;

/**
 * The board and table of the room the player is in; every room command carries the two bytes
 * after its type, and every game packet is checked against them. -1 means no room.
 */
public final class SessionInfo
{
	public static byte groupId = -1;
	public static byte roomId = -1;
}
