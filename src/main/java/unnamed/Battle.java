package unnamed;

/**
 * The battle scene of packet -1 state 3: its packets go on to PacketHandler4. The scene the player
 * leaves for it is where the shop sends the player back (GameView.selectedTarget).
 */
public final class Battle extends Scene
{
	private static final Battle instance = new Battle();

	public static void begin()
	{
		PacketHandler4.install();
		instance.install();
		GameView.selectedTarget = Globals.sceneId;
	}
}
