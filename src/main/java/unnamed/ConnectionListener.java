/*
 * Both failure paths end the same way: the connecting status and the wait box are cleared first,
 * and then the disconnection notice appears.
 */
package unnamed;

import main.GameCanvas;

/**
 * Tells the player that the link to the server failed.
 */
public final class ConnectionListener
{
	/**
	 * The server did not answer within the watchdog's 20 s.
	 */
	public final void onTimeout()
	{
		handleDisconnect();
	}

	/**
	 * The link of a running session broke.
	 */
	public final void handleDisconnect()
	{
		ConnectionStatus.reset();
		GameCanvas.showNotice(Strings.disconnected);
	}
}
