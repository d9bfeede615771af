package unnamed;

final class BuySeedsAction implements Action {
   private int value;

   public BuySeedsAction(int value) {
      this.value = value;
   }

   public final void execute() {
      Navigator.ask(Labels.buyMsgs[0], new PendingRequest(this.value, -1), 1);
   }
}
