package unnamed;

final class TradeAction implements Action {

    /**
     * The two input fields whose values are submitted.
     */
    private final InputField[] items;

    /**
     * Constructs a trading action.
     *
     * @param view  the owning view.
     * @param items the input fields to submit.
     */
    TradeAction(final GameView view,
            final InputField[] items) {
        this.items = items;
    }

    /**
     * Nothing happens if validation fails. On success the two values are exchanged, then the menu,
     * the text input and the active form are cleared.
     */
    public final void execute() {
        if (GameView.validateFields(items)) {
            MoveDispatcher.getInstance().exchange(items[0].getValue(),
                            items[1].getValue());

            main.GameScreen.closeMenu();
            TextInput.reset();
            main.GameScreen.activeForm = null;
        }
    }

}
