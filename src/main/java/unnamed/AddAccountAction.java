/*
 * Input in two steps: execute clears name and asks for it. The first submit stores a trimmed,
 * non-empty name and asks for the password. The second submit adds both to SessionCache and
 * reports the result.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

import main.GameCanvas;

/**
 * Adds an account to the stored ones: asks its name, then its password; a name stored already is
 * refused.
 */
final class AddAccountAction implements Action, InputListener
{
	private String name;

	public final void execute()
	{
		name = null;
		GameCanvas.textInput.ask(Labels.accountMsgs[0], TextField.ANY, this);
	}

	public final void onSubmit(String text)
	{
		if (name == null)
		{
			name = text.trim();
			// An empty name ends the flow with no message.
			if (name.length() == 0)
			{
				name = null;
			}
			else if (SessionCache.getInstance().contains(name))
			{
				GameCanvas.showMessage(Labels.accountMsgs[2]);
			}
			else
			{
				GameCanvas.textInput.ask(Labels.accountMsgs[1], TextField.PASSWORD, this);
			}
			return;
		}
		GameCanvas.showMessage(Labels.accountMsgs[SessionCache.getInstance().add(name, text) ? 3 : 2]);
	}
}
