/*
 * Sends a removal for the stored unit id, then calls Game.refresh.
 */
package unnamed;

import main.Game;

final class RemoveUnitAction implements Action {
   private final short unitId;

   RemoveUnitAction(short unitId) {
      this.unitId = unitId;
   }

   public final void execute() {
      ActionSender.getInstance().removeUnit(this.unitId);
      Game.refresh();
   }
}
