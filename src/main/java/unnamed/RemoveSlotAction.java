/*
 * Holds what ProcessQueueAction passes in for one slot. execute keeps a fixed order: the request
 * to MoveDispatcher first, then the two list changes, then exactly one refresh.
 * MenuPanel.selectedIndex must still point at this slot's visible row when execute runs, because
 * removeElementAt throws for an index outside the list.
 */
package unnamed;

import java.util.Vector;

// removes the chosen slot from both lists, then refreshes the matching view
final class RemoveSlotAction implements MenuAction {

	/**
	 * owner is read only for its view, and only when returnMode is 0.
	 */
	private ProcessQueueAction owner;

	private final MessageRecord record;

	private final int mode;

	private final Vector visibleItems;

	private final Vector allItems;

	private final ItemSlot slot;

	private final int returnMode;

	RemoveSlotAction(ProcessQueueAction owner, MessageRecord record, int mode, Vector visibleItems,
			Vector allItems, ItemSlot slot, int returnMode) {
		this.owner = owner;
		this.record = record;
		this.mode = mode;
		this.visibleItems = visibleItems;
		this.allItems = allItems;
		this.slot = slot;
		this.returnMode = returnMode;
	}

	public final void execute() {
		// The server request is sent before the local lists change.
		MoveDispatcher.getInstance().send(record.id, this.mode);
		// The visible list is filtered, so it is indexed by the menu selection. The full list
		// drops the slot by identity.
		this.visibleItems.removeElementAt(MenuPanel.selectedIndex);
		// removeElement drops the first element equal to the slot and leaves the list unchanged
		// when there is none.
		this.allItems.removeElement(this.slot);
		// returnMode 0 refreshes the owner's view, anything else the chat panel.
		if(this.returnMode == 0) {
			this.owner.view.refresh();
		} else {
			ChatPanel.getInstance().refresh();
		}
	}
}
