/*
 * Sends the command and type through the move dispatcher, together with the submenu store's
 * selected id and data[selection].
 */
package unnamed;

final class MenuItemAction implements Action {
	
	private SubmenuAction submenu;
	
	private final int command;
	
	private final byte type;
	
	private final byte[] data;
	
	private final int selection;
	
	MenuItemAction(SubmenuAction sub, int cmd, byte type, byte[] data, int sel) {
		submenu = sub;
		command = cmd;
		this.type = type;
		this.data = data;
		selection = sel;
	}
	
	public final void execute() {
		// selectedId is read when the entry runs, not when it is built.
		MoveDispatcher.getInstance().dispatch(command, type, submenu.configStore.selectedId, data[selection]);
	}
}
