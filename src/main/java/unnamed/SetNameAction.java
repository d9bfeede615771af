/*
 * Action that sets the owner panel's map name to the stored name.
 */
package unnamed;

final class SetNameAction implements Action {
   private PlacementPanel owner;
   private final String name;

   SetNameAction(PlacementPanel owner, String name) {
      this.owner = owner;
      this.name = name;
   }

   public final void execute() {
      PlacementPanel.setMapName(this.owner, this.name);
   }
}
