/*
 * Sends a timer setting of timeoutMs with 0 as the second argument.
 */
package unnamed;

final class ResetTimerAction implements Action {
   private int timeoutMs;

   public ResetTimerAction(int timeoutMs) {
      this.timeoutMs = timeoutMs;
   }

   public final void execute() {
      ActionSender.getInstance().setTimer(this.timeoutMs, 0);
   }
}
