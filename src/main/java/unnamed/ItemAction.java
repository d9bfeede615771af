/*
 * Action that calls ItemList.selectItemAt for the owner with the icon's id and the fixed value 4.
 */
package unnamed;

final class ItemAction implements Action {
   private ItemList owner;
   private final UnitIcon item;

   ItemAction(ItemList owner, UnitIcon item) {
      this.owner = owner;
      this.item = item;
   }

   public final void execute() {
      ItemList.selectItemAt(this.owner, this.item.id, 4);
   }
}
