/*
 * Makes sure the shared ItemPanel exists before its static openMenu runs.
 */
package unnamed;

final class OpenItemPanelAction implements Action {
	public final void execute() {
		// The current menu is closed before the item panel opens its own menu.
		main.GameCanvas.closeMenu();
		ItemPanel.getInstance();
		ItemPanel.openMenu();
	}
}
