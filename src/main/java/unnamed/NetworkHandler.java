package unnamed;

/**
 * The scene of the network scene (packet -1 state 11 and scene 21 of packet 50); the world's packets go on to PacketHandler4.
 */
public final class NetworkHandler extends Scene
{
	private static final NetworkHandler instance = new NetworkHandler();

	public static void register()
	{
		PacketHandler4.install();
		instance.install();
	}
}
