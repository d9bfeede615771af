package unnamed;

final class ResetTimerAction implements Action {
   private int timeoutMs;

   public ResetTimerAction(int value) {
      this.timeoutMs = value;
   }

   public final void execute() {
      ActionSender.getInstance().setTimer(this.timeoutMs, 0);
   }
}
