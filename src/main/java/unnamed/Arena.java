/*
 * enter installs ServerMessageHandler before the scene itself, then opens GameView; one shared
 * instance is reused on every entry.
 */
package unnamed;

/**
 * The arena scene of packet -1 state 10, where the farm's data is asked for: its packets go on to
 * ServerMessageHandler.
 */
public final class Arena extends Scene
{
	private static final Arena instance = new Arena();

	public static void enter()
	{
		ServerMessageHandler.install();
		instance.install();
		GameView.open();
	}
}
