/*
 * The local target changes before anything is sent, and the id goes out unchecked through
 * NetworkSender.sendSkill.
 */
package unnamed;

import main.GameCanvas;

/**
 * OK of the target prompt (packet -75): makes the id the current target and sends it to the game
 * of the chat panel as packet -65.
 */
final class TargetAction implements Action
{
	private final int targetId;

	TargetAction(int targetId)
	{
		this.targetId = targetId;
	}

	public final void execute()
	{
		GameCanvas.currentTarget = targetId;
		NetworkSender.getInstance().sendSkill(targetId);
	}
}
