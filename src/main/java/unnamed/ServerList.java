/*
 * A singleton that turns a vector of ServerInfo into menu entries, each bound to its own
 * ConnectAction, and adds a back entry bound to itself. Its own execute is that back action,
 * returning to the screen set by setPreviousScreen, and getAccounts only hands on SessionCache's
 * list.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * The places to play from: the stored accounts (getAccounts, kept by SessionCache) and the game
 * servers of packet -23 (setServers), shown as a menu whose choice switches to that server.
 */
public final class ServerList implements Action
{
	private static ServerList instance;
	private Config previousScreen;

	public static ServerList getInstance()
	{
		if (instance == null)
		{
			instance = new ServerList();
		}
		return instance;
	}

	/**
	 * The stored accounts, each a String[] {name, password}.
	 */
	public static Vector getAccounts()
	{
		return SessionCache.getInstance().getAccounts();
	}

	/**
	 * Shows the servers (ServerInfo) by name and status; choosing one runs
	 * ConnectAction with its address.
	 */
	public final void setServers(Vector servers)
	{
		Vector entries = new Vector();
		for (int i = 0; i < servers.size(); i++)
		{
			ServerInfo server = (ServerInfo) servers.elementAt(i);
			// An entry reads "name (status)"; a null field shows as the text null.
			entries.addElement(new MenuEntry(server.name + " (" + server.status + ")", new ConnectAction(server.address)));
		}
		// The back entry is always last and runs this object's execute.
		entries.addElement(new MenuEntry(Strings.backLabel, this));
		GameCanvas.showMenu(Strings.selectLabel, entries);
	}

	/**
	 * The screen shown again when the list is left.
	 */
	public final void setPreviousScreen(Config screen)
	{
		previousScreen = screen;
	}

	/**
	 * Leaves the list for the screen it was opened over.
	 */
	public final void execute()
	{
		// With no previous screen set, back does nothing.
		if (previousScreen != null)
		{
			previousScreen.show();
		}
	}
}
