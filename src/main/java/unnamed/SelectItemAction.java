/*
 * Action that selects the stored icon's id in the owner list through ItemList.selectItem.
 */
package unnamed;

final class SelectItemAction implements Action {
   private ItemList owner;
   private final UnitIcon info;

   SelectItemAction(ItemList owner, UnitIcon info) {
      this.owner = owner;
      this.info = info;
   }

   public final void execute() {
      ItemList.selectItem(this.owner, this.info.id);
   }
}
