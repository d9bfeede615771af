/*
 * Forwards its three stored integers unchanged to Network.sendCommand in the order command, param,
 * value, then closes the open dialog.
 */
package unnamed;

import main.GameCanvas;

final class SendCommandAction implements MenuAction {

    private final int command;
    private final int param;

    private final int value;

    SendCommandAction(int command, int param, int value) {
        this.command = command;
        this.param = param;
		this.value = value;
	}

	public final void execute() {
		Network.getInstance().sendCommand(command, param, value);
		GameCanvas.closeDialog();
	}
}
