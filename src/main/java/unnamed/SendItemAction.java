/*
 * Action that passes the stored item's id to ItemList.give for the owner list.
 */
package unnamed;

final class SendItemAction implements Action {
   private ItemList owner;
   private final ItemInfo info;

   SendItemAction(ItemList owner, ItemInfo info) {
      this.owner = owner;
      this.info = info;
   }

   public final void execute() {
      ItemList.give(this.owner, this.info.id);
   }
}
