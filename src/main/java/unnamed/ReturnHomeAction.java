/*
 * Calls moveTo(0) on MoveDispatcher, then closes the game menu.
 */
package unnamed;

import main.GameCanvas;

final class ReturnHomeAction implements Action
{
	@Override
	public void execute()
	{
		MoveDispatcher.getInstance().moveTo(0);
		GameCanvas.closeMenu();
	}
}
