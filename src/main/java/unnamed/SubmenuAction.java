/*
 * Builds a submenu and shows it on the menu panel. The entries are an optional host entry, a title
 * entry, then one entry per string in titles. Each entry is wired to a MenuItemAction that sends
 * this action's command with the entry's own index and reads configStore back through this object.
 */
package unnamed;

import java.util.Vector;

final class SubmenuAction implements Action {
	
	final ConfigStore configStore;
	
	private final String title;
	
	private final String[] titles;
	
	private final int command;
	
	private final byte type;
	
	private final byte[] data;
	
	SubmenuAction(ConfigStore configStore, String title, String[] titles, int cmd, byte type, byte[] data) {
		this.configStore = configStore;
		this.title = title;
		this.titles = titles;
		command = cmd;
		this.type = type;
		this.data = data;
	}
	
	public final void execute() {
		Vector v = new Vector();
		// The host entry appears only when the store is not host and this submenu's title equals
		// HOST_TITLE.
		if (!(ConfigStore.isHost(configStore)) && title.equals(ConfigStore.HOST_TITLE)) {
			v.addElement(new MenuEntry(Strings.hostLabel, 50));
		}
		
		v.addElement(new MenuEntry(Labels.appTitle, new TitleAction()));
		
		int i = 0;
		while (i < titles.length) {
			// Entry i later picks data[i], so data needs at least as many entries as titles.
			v.addElement(new MenuEntry(titles[i], new MenuItemAction(this, command, type, data, i)));
			++i;
		}
		
		main.GameCanvas.menuPanel.showItems(v, 0);
	}
}
