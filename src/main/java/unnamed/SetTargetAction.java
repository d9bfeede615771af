/*
 * Sends the selected avatar's target id and the stored player id, with 1, to RequestQueue, then
 * closes the dialog.
 */
package unnamed;

import main.GameCanvas;

final class SetTargetAction implements MenuAction {

	private final int playerId;

	SetTargetAction(int playerId) {
		this.playerId = playerId;
	}

	public final void execute() {
		Avatar selectedPlayer = GameCanvas.selectedAvatar;
		RequestQueue.getInstance().send(selectedPlayer.target.getId(),
				this.playerId, 1);
		GameCanvas.closeDialog();
	}
}
