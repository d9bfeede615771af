package unnamed;

/**
 * The scene of a battle (packet -1 state 3); the world's packets go on to PacketHandler4.
 */
public final class Battle extends Scene
{
	private static final Battle instance = new Battle();

	public static void begin()
	{
		PacketHandler4.install();
		instance.install();
	}
}
