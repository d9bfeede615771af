/*
 * Sends a visit for the stored player with flag false, then re-enters the current room.
 */
package unnamed;

final class UndoBuildAction implements MenuAction {

	private final GamePlayer player;

	UndoBuildAction(GamePlayer playerRef) {
		this.player = playerRef;
	}

	public final void execute() {
		Room city = RoomManager.getInstance().getRoom(
				RoomManager.getInstance().currentRoomId);
		Network.getInstance().sendVisit(this.player.id, false);
		RoomManager.getInstance().enter(city);
	}
}
