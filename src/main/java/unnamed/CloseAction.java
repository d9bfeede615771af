/*
 * An Action with no state whose execute just hands off to GameCanvas.closeDialog.
 */
package unnamed;

import main.GameCanvas;

/**
 * Closes the open dialog or menu.
 */
public final class CloseAction implements Action
{
	public final void execute()
	{
		GameCanvas.closeDialog();
	}
}
