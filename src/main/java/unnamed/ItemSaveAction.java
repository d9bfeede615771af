/*
 * Dispatches the id, type and level only when ConfigStore has no key of the form "id-type-level",
 * such as "12-2-3" for 12, 2 and 3.
 */
package unnamed;

final class ItemSaveAction implements Action {
   private final int id;
   private final byte type;
   private final int level;

   ItemSaveAction(int id, byte type, int level) {
      this.id = id;
      this.type = type;
      this.level = level;
   }

   public final void execute() {
      if (!ConfigStore.getInstance().contains(String.valueOf(this.id) + "-" + this.type + "-" + this.level)) {
         MoveDispatcher.getInstance().dispatch(this.id, this.type, this.level);
      }

   }
}
