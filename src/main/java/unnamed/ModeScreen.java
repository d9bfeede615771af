package unnamed;

/**
 * Sub-commands 5 and 1 of packet 61: the two games whose packets follow the room's header and
 * whose handlers are chained behind PacketHandler3 — mode 0 the field game, mode 1 the card game.
 */
public final class ModeScreen
{
	public static void open(int mode)
	{
		if (mode == 0)
		{
			PacketHandler5.init();
		}
		else
		{
			PacketHandler6.register();
		}
	}
}
