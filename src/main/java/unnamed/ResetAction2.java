package unnamed;

final class ResetAction2 implements Action {
	public final void execute() {
		// The current menu is closed before the item panel opens its own menu.
		main.instance.closeMenu();
		ItemPanel.getInstance();
		ItemPanel.openMenu();
	}
}
