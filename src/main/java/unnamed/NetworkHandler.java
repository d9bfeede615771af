package unnamed;

/**
 * The network scene of packet -1 state 11 and of the room updates of scene 21: its packets go on to
 * PacketHandler4.
 */
public final class NetworkHandler extends Scene
{
	private static final NetworkHandler instance = new NetworkHandler();

	public static void register()
	{
		PacketHandler4.install();
		instance.install();
		GameView.open();
	}
}
