package unnamed;

import main.GameMidlet;

final class StartMapAction implements Action {
   final PlacementPanel owner;
   private final int size;
   private final String name;

   StartMapAction(PlacementPanel owner, int size, String name) {
      this.owner = owner;
      this.size = size;
      this.name = name;
   }

   public final void execute() {
      PlacementPanel.resetSelection(this.owner);
      if (PlacementPanel.getPendingX(this.owner) != -1) {
         PlacementPanel.setPendingX(this.owner, PlacementPanel.getPendingX(this.owner));
         PlacementPanel.setPendingY(this.owner, PlacementPanel.getPendingY(this.owner));
         GameMidlet.player.pixelX = PlacementPanel.getPendingX(this.owner) * 24;
         ((PlayerCharacter)GameMidlet.player).pixelY = PlacementPanel.getPendingY(this.owner) * 24;
         Camera.getInstance().focusAt(GameMidlet.player.pixelX * Config.scale, ((PlayerCharacter)GameMidlet.player).pixelY * Config.scale);
      }

      PlacementPanel.setXReady(this.owner, true);
      PlacementPanel.setYReady(this.owner, true);
      PlacementPanel.setCarriedId(this.owner, this.size);
      this.owner.middleEntry = new MenuEntry(Strings.okLabel, new ConfirmAction(this, this.size, this.name));
      this.owner.leftEntry = null;
      this.owner.rightEntry = null;
   }
}
