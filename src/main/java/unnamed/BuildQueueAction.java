/*
 * Shows the World build queue. When it is empty, a dialog offers buying through BuildMenuAction or
 * cancelling. Otherwise a grid menu shows one QueueMenuEntry per BuildOrder, and each entry opens
 * ShowOrderAction for its order.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

final class BuildQueueAction implements MenuAction {

	public final void execute() {
		Vector queue = World.getBuildQueue();
		if(queue.size() == 0) {
			Vector noQueueMenu = new Vector();
			noQueueMenu.addElement(new MenuEntry(GameTexts.buyLabel,
					new BuildMenuAction()));
			noQueueMenu.addElement(GameCanvas.cancelEntry);
			GameCanvas.showDialog(GameTexts.emptySeedMsg, noQueueMenu);
			return;
		}
		Vector queueEntries = new Vector();
		for(int i = 0, size = queue.size(); i < size; i++) {
			BuildOrder buildRecord = (BuildOrder) queue.elementAt(i);
			World.getInstance();
			// label shows the name with the amount in parentheses
			queueEntries
					.addElement(new QueueMenuEntry(
							buildRecord.name
									+ "("
									+ buildRecord.amount + ")",
							new ShowOrderAction(
									buildRecord), buildRecord));
		}
		int cellSize = Globals.cellSize * Config.scale;
		if(GameCanvas.largeScreen) {
			// Large screens enlarge cells by a third using integer division, so a 20-pixel cell
			// becomes 20 + 6 = 26.
			cellSize += cellSize / 3;
		}
		GameCanvas.gridTitle = GameTexts.buyMsgs[2];
		GameCanvas.gridMenu.show(queueEntries, GameCanvas.gridTitle,
				cellSize, cellSize);
	}
}
