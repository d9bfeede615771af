package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;

import main.GameCanvas;
import main.GameMidlet;

// lists the stored accounts, or reports that there are none
final class ShowServerListAction implements MenuAction {

	public final void execute() {
		if(ServerList.getAccounts().isEmpty()) {
			GameCanvas.showMessage(GameTexts.accountMsgs[4]);
			return;
		}
		List menu = new List(GameTexts.accountMsgs[5], List.IMPLICIT);
		Vector accounts = ServerList.getAccounts();
		for(int i = 0; i < accounts.size(); i++) {
			// Each stored account is a String array. Its first element is shown.
			menu.append(((String[]) accounts.elementAt(i))[0],
					null);
		}
		menu.addCommand(new Command(
				GameTexts.accountMsgs[6], Command.BACK, 1));
		// The remembered index must be valid for this list.
		menu.setSelectedIndex(ServerSelection.selectedIndex, true);
		menu.setCommandListener(new ServerListListener());
		Display.getDisplay(GameMidlet.instance).setCurrent(menu);
	}
}
