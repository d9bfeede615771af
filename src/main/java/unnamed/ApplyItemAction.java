/*
 * Holds one item id. When run, it closes the MenuPanel and hands the id, together with
 * GameCanvas.currentTarget (-1 when none is set), to EffectManager.
 */
package unnamed;

import main.GameCanvas;

// closes the menu and applies the stored id to the current target
final class ApplyItemAction implements MenuAction {

	private final short itemId;

	ApplyItemAction(short id) {
		this.itemId = id;
	}

	public final void execute() {
		// The menu is closed first, then the stored id is applied to the current target.
		MenuPanel.getInstance().close();
		EffectManager.getInstance().apply(GameCanvas.currentTarget, itemId);
	}
}
