/*
 * Dispatches the stored target id and level with the current session owner's id, then refreshes
 * the screen.
 */
package unnamed;

import main.GameScreen;

final class TargetedAction implements Action {

    private final int targetId;
    private final byte level;

    TargetedAction(int targetId, byte level) {
        this.targetId = targetId;
        this.level = level;
    }

    @Override
    public final void execute() {
        Session session;
        MoveDispatcher.getInstance().dispatch(this.targetId, this.level, (session = GameScreen.session).owner.getId());
        GameScreen.refresh();
    }
}
