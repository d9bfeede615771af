/*
 * Looks up the current room, flushes then closes any open ConfigStore, sends a visit to the player
 * with flag true, re-enters that room and shows a message with the player's name.
 */
package unnamed;

import main.GameCanvas;

final class EnterCityAction implements MenuAction {

	private final GamePlayer player;

	EnterCityAction(GamePlayer player) {
		this.player = player;
	}

	public final void execute() {
		Room city = RoomManager.getInstance().getRoom(
				RoomManager.getInstance().currentRoomId);
		if(ConfigStore.current != null) {
			ConfigStore.flush();
			ConfigStore.close();
		}
		Network.getInstance().sendVisit(this.player.id, true);
		RoomManager.getInstance().enter(city);
		GameCanvas.showMessage(Strings.messagePrefix + Strings.visitText
				+ this.player.name + ".");
	}
}
