package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;

import main.GameCanvas;
import main.GameMidlet;

// lists the stored servers, or reports that there are none
final class ShowServerListAction implements MenuAction {

	public final void execute() {
		if(ServerList.getAccounts().isEmpty()) {
			GameCanvas.showMessage(GameTexts.accountMsgs[4]);
			return;
		}
		// List type 3 is Choice.IMPLICIT.
		List menu = new List(GameTexts.accountMsgs[5], 3);
		Vector servers = ServerList.getAccounts();
		for(int i = 0; i < servers.size(); i++) {
			// Each stored server is a String array. Its first element is shown.
			menu.append(((String[]) servers.elementAt(i))[0],
					null);
		}
		// Command type 2 is Command.BACK, with priority 1.
		menu.addCommand(new Command(
				GameTexts.accountMsgs[6], 2, 1));
		// The remembered index must be valid for this list.
		menu.setSelectedIndex(ServerSelection.selectedIndex, true);
		menu.setCommandListener(new ServerListListener());
		Display.getDisplay(GameMidlet.instance).setCurrent(menu);
	}
}
