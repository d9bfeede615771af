package unnamed;

/**
 * The scene of the farm of the player (packet -1 state 10); the farm's packets go on to ServerMessageHandler.
 */
public final class Arena extends Scene
{
	private static final Arena instance = new Arena();

	public static void enter()
	{
		ServerMessageHandler.install();
		instance.install();
	}
}
