package unnamed;

final class ShowCharacterAction implements Action {

    /**
     * The player to be displayed.
     */
    private final GamePlayer character;

    /**
     * Constructs an action that shows the given player when activated.
     *
     * @param player the player to be displayed by this action.
     */
    ShowCharacterAction(final GamePlayer player) {
        this.character = player;
    }

    public final void execute() {
        // Opens the view first, then shows the given player in it.
        GameView.open();
        GameView.showPlayer(character);
    }
}
