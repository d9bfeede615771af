/*
 * An Action with two fixed modes chosen by the constructor: a command string, or a StartMapAction
 * with an object id and a name. A null start selects the command mode.
 */
package unnamed;

/**
 * OK of a confirmation. With a command (packet -7) it sends the command back to the server. After
 * StartMapAction it moves the object it names to the placement panel's cursor: packet -66 with the
 * object id and cell, then the panel takes the name and its own soft keys again.
 */
final class ConfirmAction implements Action
{
	private final String command;
	private final StartMapAction start;
	private final int objectId;
	private final String name;

	ConfirmAction(String command)
	{
		this.command = command;
		this.start = null;
		this.objectId = -1;
		this.name = null;
	}

	ConfirmAction(StartMapAction start, int objectId, String name)
	{
		this.command = null;
		this.start = start;
		this.objectId = objectId;
		this.name = name;
	}

	public final void execute()
	{
		if (start == null)
		{
			PacketHandler.getInstance().commandQueue.sendConfirm(command);
			return;
		}
		PlacementPanel panel = start.owner;
		// Cursor cells are scaled by 24 to world coordinates: cell (3, 2) becomes (72, 48).
		MapObject moved = new MapObject(1, PlacementPanel.getCursorX(panel) * 24, PlacementPanel.getCursorY(panel) * 24, 1, (short) objectId);
		NetworkSender.getInstance().sendUnitTarget(moved);
		PlacementPanel.setMapName(panel, name);
		// The panel's carry and ready state is cleared after the send, and setKeys runs last so
		// the soft keys match that state.
		PlacementPanel.setCarriedId(panel, 0);
		PlacementPanel.setXReady(panel, false);
		PlacementPanel.setYReady(panel, false);
		panel.setKeys();
	}
}
