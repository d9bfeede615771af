/*
 * Runs only when an object is selected. For a unit of type 4 it first applies the item and marks
 * the selected object as the list's active target, stamped with the current time. In either case
 * it then sends a use request with the current slot, the selected actor's id and the item id.
 */
package unnamed;

final class ResultAction implements Action {
	private ItemList list;
	
	private final UnitIcon unit;
	
	private final ItemInfo info;
	
	ResultAction(ItemList list, UnitIcon unit, ItemInfo info) {
		this.list = list;
		this.unit = unit;
		this.info = info;
	}
	
	public final void execute() {
		if (Globals.selectedObject != null) {
			if (unit.type == 4) {
				ItemList.applyItem(list, info.id);
				list.target = (TargetUnit) Globals.selectedObject;
				list.target.active = true;
				list.target.startTime = main.GameCanvas.currentTime();
			}
			ActionSender.getInstance().sendUse(ItemList.currentSlot, ((Actor) Globals.selectedObject).id, info.id);
		}
	}
}
