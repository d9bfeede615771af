/*
 * Holds one server's fields with no checks; any of them may be null until set.
 */
package unnamed;

/**
 * A game server of the list of packet -23.
 */
public final class ServerInfo
{
	public String name;
	/** The url ConnectAction sends to switch to this server. */
	public String address;
	public String status;
}
