package unnamed;

final class RemoveCharacterAction implements Action {

    /**
     * The player whose id is sent.
     */
    private final GamePlayer character;

    /**
     * Constructs an action that sends the given player's id to the server.
     *
     * @param player the player whose id is sent.
     */
    RemoveCharacterAction(final GamePlayer player) {
        this.character = player;
    }

    /**
     * Sends only the player's id through sendKick. No local state is changed here.
     */
    public final void execute() {
        ServerCommandSender.getInstance().sendKick(character.id);
    }
}
