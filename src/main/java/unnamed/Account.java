/*
 * Keeps one lazily made account with its profile. login stores the name, connects with a new
 * session bound to this account, then sends the name and password. getId reads the id from
 * GameMidlet.player, not from the profile.
 */
package unnamed;

import main.GameMidlet;

/**
 * The account the player logs in with: its profile, and the room it is in.
 */
public final class Account
{
	/** The room the player is in, sent when leaving it. */
	public static int roomId;

	private static Account instance;
	public final Profile profile = new Profile();

	public static Account getInstance()
	{
		if (instance == null)
		{
			instance = new Account();
		}
		return instance;
	}

	/**
	 * The name the server calls the player by (packet -52).
	 */
	public final void setUserName(String name)
	{
		profile.userName = name;
	}

	/**
	 * The logged-in player's id.
	 */
	public final int getId()
	{
		return GameMidlet.player.id;
	}

	/**
	 * Opens the link to the server of the setting with a new session for this account and sends
	 * the login; the server answers -4 (or -5 with the reason it refused).
	 */
	public final void login(String name, String password)
	{
		profile.userName = name;
		// The link is opened first, so the login that follows goes over the new connection.
		ServerConnection.connect(ServerConnection.getServerUrl(), new Session(this));
		Network.getInstance().login(name, password);
	}
}
