package unnamed;

final class ShowDialogAction2 implements Action {
   private int value;

   public ShowDialogAction2(int value) {
      this.value = value;
   }

   public final void execute() {
      Navigator.navigate(Labels.buyMsgs[0], new PendingRequest(this.value, -1), 1);
   }
}
