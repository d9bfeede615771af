/*
 * Sends an assign request pairing the ItemList.selectedItem current at run time with the target id
 * fixed at construction.
 */
package unnamed;

final class AssignTargetAction implements Action {
   private final int targetId;

   AssignTargetAction(int targetId) {
      this.targetId = targetId;
   }

   public final void execute() {
      ActionSender.getInstance().sendAssign(ItemList.selectedItem, this.targetId);
   }
}
