package unnamed;

/**
 * The scene of the shop and town (packet -1 state 9); the world's packets go on to PacketHandler4.
 */
public final class Shop extends Scene
{
	private static final Shop instance = new Shop();

	public static void open()
	{
		PacketHandler4.install();
		instance.install();
	}
}
