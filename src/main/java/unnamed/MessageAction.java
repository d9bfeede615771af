package unnamed;

import main.GameMidlet;

final class MessageAction implements Action {

    private final String title;
    private final String message;

    MessageAction(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    public final void execute() {
        // Shows a dialog with the stored title and the message text.
        GameMidlet.showDialog(this.title, this.message);
    }
}
