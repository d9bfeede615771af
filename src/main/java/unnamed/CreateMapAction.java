/*
 * Creates a map object at the owner's cursor and sends it to the server, then sets the owner's map
 * name.
 */
package unnamed;

final class CreateMapAction implements Action {
   private PlacementPanel owner;
   private final LabelInfo info;
   private final String name;

   CreateMapAction(PlacementPanel owner, LabelInfo info, String name) {
      this.owner = owner;
      this.info = info;
      this.name = name;
   }

   public final void execute() {
      // Cursor cells are 24 pixels, so cursor (3, 5) gives position (72, 120).
      MapObject mapObject = new MapObject(1, PlacementPanel.getCursorX(this.owner) * 24, PlacementPanel.getCursorY(this.owner) * 24, 1, this.info.id);
      NetworkSender.getInstance().sendUnitState(mapObject);
      PlacementPanel.setMapName(this.owner, this.name);
   }
}
