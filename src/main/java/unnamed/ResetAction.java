/*
 * Menu action whose execute only resets the view through GameView.clear.
 */
package unnamed;

final class ResetAction implements Action {
    public final void execute() {
        GameView.clear();
    }
}
