package unnamed;

/**
 * The battle scene of packet -1 state 3: its packets go on to PacketHandler4.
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
