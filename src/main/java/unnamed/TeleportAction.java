/*
 * With a real id, it closes the menu and asks the dispatcher to teleport. With -1, it opens a menu
 * holding one entry for teleport id 8 plus the close entry.
 */
package unnamed;

import java.util.Vector;

final class TeleportAction implements Action {
	
	private int teleportId;
	
	public TeleportAction(final int teleportId) {
		this.teleportId = teleportId;
	}
	
	public final void execute() {
		if (this.teleportId != -1) {
			main.GameCanvas.closeMenu();
			MoveDispatcher.getInstance().teleport(this.teleportId);
		}
		else {
			final Vector items = new Vector();
			items.addElement(new MenuEntry("M\u1edf b\u1ea3n \u0111\u1ed3", new TeleportAction(8)));
			items.addElement(main.GameCanvas.closeEntry);
			main.GameCanvas.showMenu("Teleport", items);
		}
	}
}
