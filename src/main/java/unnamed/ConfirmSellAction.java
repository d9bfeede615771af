/*
 * Sends packet 52 with the current World.worldId, then shows the wait message while the server
 * completes the sale.
 */
package unnamed;

import main.GameCanvas;

/**
 * Completes the sale of the animals CollectTask sent: packet 52 with the farm (World.worldId).
 */
final class ConfirmSellAction extends BasePacketHandler implements Action
{
	public void execute()
	{
		beginPacket((byte) 52);
		writeInt(World.worldId);
		endPacket();
		GameCanvas.showMessage(Strings.waitMessage);
	}
}
