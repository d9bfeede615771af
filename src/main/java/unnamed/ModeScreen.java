/*
 * Installs the handlers of one of two games; any mode other than 0 installs the card game.
 */
package unnamed;

/**
 * Sub-commands 5 and 1 of packet 61: the two games whose packets follow the room's header and
 * whose handlers are chained behind LobbyPacketHandler — mode 0 the field game, mode 1 the card game.
 */
public final class ModeScreen
{
	public static void open(int mode)
	{
		if (mode == 0)
		{
			FieldGamePacketHandler.init();
		}
		else
		{
			CardGamePacketHandler.register();
		}
	}
}
