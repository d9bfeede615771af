package unnamed;

final class ResetTimerAction implements Action {
   private int timeoutMs = 10000;

   public ResetTimerAction(int value) {
   }

   public final void execute() {
      ActionSender.getInstance().setTimer(this.timeoutMs, 0);
   }
}
