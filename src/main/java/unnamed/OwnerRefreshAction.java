/*
 * Dispatches a selection for the stored owner's id together with the id of GameView.selected, or
 * -1 when nothing is selected.
 */
package unnamed;

final class OwnerRefreshAction implements Action {

    private final PlayerRecord owner;

    OwnerRefreshAction(PlayerRecord owner) {
        this.owner = owner;
    }

    @Override
    public final void execute() {
        if (GameView.selected != null) {
            MoveDispatcher.getInstance().dispatchSelection(this.owner.id, GameView.selected.id);
        } else {
            MoveDispatcher.getInstance().dispatchSelection(this.owner.id, -1);
        }
    }
}
