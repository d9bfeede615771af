/*
 * Action that opens the owner panel's menu through PlacementPanel.showMenu.
 */
package unnamed;

final class OpenMenuAction implements Action {
   private PlacementPanel owner;

   OpenMenuAction(PlacementPanel owner) {
      this.owner = owner;
   }

   public final void execute() {
      PlacementPanel.showMenu(this.owner);
   }
}
