/*
 * Extends ServerPacket with a reset that returns the client and the outgoing queue to a fresh
 * state, and a reader for the last queued packet. View tests call reset in setUp and then send
 * packets through an instance.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Test support of the view tests: builds a server packet and hands it to PacketHandler, and reads
 * the packets the client queued for the server (the connection is marked active, no socket).
 */
final class ViewPackets extends ServerPacket
{

	/**
	 * Back to a fresh client: no scene, dialog, screen, room or zone; the local player has id 1.
	 */
	static void reset() throws Exception
	{
		TestDevice.init();
		GameCanvas.dialog = null;
		GameCanvas.currentScreen = null;
		GameCanvas.effects.removeAllElements();
		PacketHandler.getInstance().activeScene = null;
		GameMidlet.player = new GamePlayer();
		GameMidlet.player.id = 1;
		// Clears the stored scene state.
		GameMidlet.state = 0;
		GameView.reset();
		Globals.sceneId = -1;
		Inventory.visible = false;
		RequestQueue.getInstance().clear();
		MenuPanel.getInstance().close();
		ServerConnection.getInstance().active = true;
		// Emptying the queue itself means lastSent sees only packets queued by the current test.
		sent().removeAllElements();
	}

	static PacketBuffer lastSent() throws Exception
	{
		Vector sent = sent();
		// Returns null when nothing was queued, which tests use to check that nothing was sent.
		return sent.size() == 0 ? null : (PacketBuffer) sent.lastElement();
	}
}
