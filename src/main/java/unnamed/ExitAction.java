/*
 * Action that ends the program through GameMidlet.exit when it runs.
 */
package unnamed;

import main.GameMidlet;

/**
 * Ends the program.
 */
public final class ExitAction implements Action
{
	public final void execute()
	{
		GameMidlet.exit();
	}
}
