/*
 * Installs ScenePacketHandler, then its own single scene, and opens the game view, in that order.
 */
package unnamed;

/**
 * The network scene of packet -1 state 11 and of the room updates of scene 21: its packets go on to
 * ScenePacketHandler.
 */
public final class NetworkHandler extends Scene
{
	private static final NetworkHandler instance = new NetworkHandler();

	public static void register()
	{
		ScenePacketHandler.install();
		instance.install();
		GameView.open();
	}
}
