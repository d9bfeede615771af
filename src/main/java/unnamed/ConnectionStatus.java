/*
 * Clears the connecting status line, and closes the open dialog only when its text is the wait
 * message, so any other dialog stays open.
 */
package unnamed;

import main.GameCanvas;

/**
 * The connecting state shown to the player: ConnectAction's status line or its wait box.
 */
public final class ConnectionStatus
{
	/**
	 * The connection attempt is over: the connecting line and the wait box go away.
	 */
	public static void reset()
	{
		GameCanvas.setStatusText(null);
		if (GameCanvas.dialog != null && Strings.waitMessage.equals(GameCanvas.dialog.text))
		{
			GameCanvas.closeDialog();
		}
	}
}
