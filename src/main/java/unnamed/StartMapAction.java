/*
 * Puts the owner panel into placement of one object. It resets the selection, moves the player to
 * the pending cell if there is one, and marks both axes ready. It then records the carried id and
 * leaves a single OK key that runs ConfirmAction.
 */
package unnamed;

import main.GameMidlet;

final class StartMapAction implements Action {
   final PlacementPanel owner;
   private final int objectId;
   private final String name;

   StartMapAction(PlacementPanel owner, int objectId, String name) {
      this.owner = owner;
      this.objectId = objectId;
      this.name = name;
   }

   public final void execute() {
      PlacementPanel.resetSelection(this.owner);
      if (PlacementPanel.getPendingX(this.owner) != -1) {
         PlacementPanel.setPendingX(this.owner, PlacementPanel.getPendingX(this.owner));
         PlacementPanel.setPendingY(this.owner, PlacementPanel.getPendingY(this.owner));
         // Cells are 24 pixels, so pending cell (4, 2) puts the player at (96, 48); the camera
         // takes those values times Config.scale.
         GameMidlet.player.pixelX = PlacementPanel.getPendingX(this.owner) * 24;
         GameMidlet.player.pixelY = PlacementPanel.getPendingY(this.owner) * 24;
         Camera.getInstance().focusAt(GameMidlet.player.pixelX * Config.scale, GameMidlet.player.pixelY * Config.scale);
      }

      PlacementPanel.setXReady(this.owner, true);
      PlacementPanel.setYReady(this.owner, true);
      PlacementPanel.setCarriedId(this.owner, this.objectId);
      // The left and right keys are removed so OK is the only choice.
      this.owner.middleEntry = new MenuEntry(Strings.okLabel, new ConfirmAction(this, this.objectId, this.name));
      this.owner.leftEntry = null;
      this.owner.rightEntry = null;
   }
}
