package unnamed;

final class SelectIndexAction implements Action {

    /**
     * The index to send, offset by two.
     */
    private final int index;

    /**
     * Constructs an action that sends the given index to the server.
     *
     * @param n index to send.
     */
    SelectIndexAction(final int n) {
        this.index = n;
    }

    public final void execute() {
        // Sends the index plus two, e.g. index 0 sends 2.
        ServerCommandSender.getInstance().sendValue(2 + index);
    }
}
