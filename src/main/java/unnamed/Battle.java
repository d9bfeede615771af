/*
 * begin installs ScenePacketHandler and the scene, then copies Globals.sceneId, as it stands after
 * install, into GameView.selectedTarget.
 */
package unnamed;

/**
 * The battle scene of packet -1 state 3: its packets go on to ScenePacketHandler. The scene the player
 * leaves for it is where the shop sends the player back (GameView.selectedTarget).
 */
public final class Battle extends Scene
{
	private static final Battle instance = new Battle();

	public static void begin()
	{
		ScenePacketHandler.install();
		instance.install();
		GameView.selectedTarget = Globals.sceneId;
	}
}
