/*
 * Opens a freshly cleared MenuPanel with one tab listing a CropItem per Timer entry, each buying
 * seeds for that entry's index.
 */
package unnamed;

import java.util.Vector;

final class BuildMenuAction implements MenuAction {

	public final void execute() {
		Vector buildMenu = new Vector();
		for(int i = 0; i < Timer.entries.length; i++) {
			buildMenu.addElement(new CropItem(
					Strings.itemLabel,
					new BuySeedsAction(i), i));
		}
		MenuPanel.getInstance().clear();
		MenuPanel.getInstance().open(new String[] { GameTexts.buyMsgs[2] },
				new Vector[] { buildMenu }, null);
	}
}
