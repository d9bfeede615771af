/*
 * Empties the menu items and then replaces the player with a new GamePlayer. It resets the
 * connection, session cache, game state, effects, message queue and UI panels. It stops the music
 * and resets Timer last.
 */
package unnamed;

import main.GameCanvas;
import main.GameMidlet;

// clears out all game state
final class ResetGameAction implements MenuAction {

	public final void execute() {
		// Cleared while the old player is still referenced, since it is replaced further down.
		if(GameMidlet.player.menuItems != null) {
			GameMidlet.player.menuItems.removeAllElements();
		}
		ServerConnection.getInstance().reset();
		SessionCache.getInstance().clear();
		SessionCache.getInstance().close();
		GameState.active = false;
		GameState.step = 0;
		ConfigStore.current = null;
		Globals.effects.removeAllElements();
		GameMidlet.player = new GamePlayer();
		GameMidlet.stats = new Stats();
		GameCanvas.messageQueue.removeAllElements();
		PacketHandler.getInstance().activeScene = null;
		GameCanvas.gridMenu.visible = false;
		ChatPanel.current = null;
		RoomManager.pending = null;
		MusicPlayer.instance.stopMusic();
		if(DialogManager.getInstance().layout.popup != null) {
			DialogManager.getInstance().layout.popup.close();
		}
		Timer.reset();
	}
}
