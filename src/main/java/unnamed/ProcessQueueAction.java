/*
 * Applies the same filter on every call and maps MenuPanel.selectedIndex into the filtered list.
 * It hands the chosen slot, both lists, the slot's description and both modes to RemoveSlotAction
 * behind a confirmation.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

// asks to confirm removal of the selected slot
final class ProcessQueueAction implements MenuAction {

	final GameView view;

	private final Vector items;

	private final int mode;

	private final int returnMode;

	ProcessQueueAction(GameView view, Vector items, int mode,
			int returnMode) {
		this.view = view;
		this.items = items;
		this.mode = mode;
		this.returnMode = returnMode;
	}

	public final void execute() {
		// keep only entries whose item category is not 30, 40 or 50
		Vector visibleItems = new Vector();
		for(int i = 0; i < this.items.size(); i++) {
			ItemSlot item = (ItemSlot) this.items.elementAt(i);
			MessageRecord inv = ImageDrawer.getItem(item.itemId);
			if(inv != null && inv.category != 30
					&& inv.category != 40 && inv.category != 50) {
				visibleItems.addElement(item);
			}
		}
		// An index past the filtered list does nothing; this covers any index when no item
		// survives filtering.
		if(MenuPanel.selectedIndex >= visibleItems.size()) {
			return;
		}
		ItemSlot slot = (ItemSlot) visibleItems.elementAt(MenuPanel.selectedIndex);
		MessageRecord desc = ImageDrawer.getItem(slot.itemId);
		// Protected categories can be removed only in mode 1; in any other mode the action stops.
		if(ImageDrawer.isProtectedCategory(desc.category)
				&& this.mode != 1) {
			return;
		}
		GameCanvas.showConfirm(Strings.confirmText,
				new RemoveSlotAction(this, desc, this.mode, visibleItems, this.items, slot,
						this.returnMode));
	}
}
