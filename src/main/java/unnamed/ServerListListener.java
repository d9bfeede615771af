/*
 * Reacts to the account list's commands: the game display is shown again first for every command,
 * and only the select command goes on to log the chosen account in.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Handles the account list of ShowServerListAction: back returns to the game; a chosen account is
 * remembered and logged in, after the game of the account before is cleared.
 */
final class ServerListListener implements CommandListener
{
	public final void commandAction(Command command, Displayable displayable)
	{
		Display.getDisplay(GameMidlet.instance).setCurrent(GameMidlet.display);
		if (command != List.SELECT_COMMAND)
		{
			return;
		}
		// The selected index is used directly in getAccounts, so the list's rows must be in the
		// same order as the stored accounts.
		int index = ((List) displayable).getSelectedIndex();
		String[] account = (String[]) ServerList.getAccounts().elementAt(index);
		ServerSelection.selectedIndex = index;
		// The old game is reset before the home screen and status are shown and the login starts.
		new ResetGameAction().execute();
		GameCanvas.showHome();
		GameCanvas.showStatus(Labels.accountMsgs[7]);
		Account.getInstance().login(account[0], account[1]);
	}
}
