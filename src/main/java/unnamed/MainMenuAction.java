/*
 * Opens a three-entry menu labelled from Labels.sellOptions: two option entries with codes 50 and
 * 54, and one entry that opens an option list.
 */
package unnamed;

import java.util.Vector;

final class MainMenuAction implements Action {
	
	public final void execute() {
		final Vector items = new Vector();
		items.addElement(new MenuEntry(Labels.sellOptions[0], new OptionAction(50)));
		items.addElement(new MenuEntry(Labels.sellOptions[1], new OptionAction(54)));
		items.addElement(new MenuEntry(Labels.sellOptions[2], new OptionListAction()));
		Navigator.open(items);
	}
}
