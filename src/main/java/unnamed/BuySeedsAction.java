/*
 * Holds a crop index and, when run, passes Navigator.ask the first buy message with a
 * PendingRequest for that index and -1.
 */
package unnamed;

final class BuySeedsAction implements Action {
   private int cropIndex;

   public BuySeedsAction(int cropIndex) {
      this.cropIndex = cropIndex;
   }

   public final void execute() {
      Navigator.ask(Labels.buyMsgs[0], new PendingRequest(this.cropIndex, -1), 1);
   }
}
