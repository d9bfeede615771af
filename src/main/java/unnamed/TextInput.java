/*
 * ask opens a TextBox of up to 64 characters, records the listener, sets busy and shows the box;
 * commandAction closes it before any listener call, and close calls GameCanvas.closeDialog only
 * while a box is open.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Asks the player for a text in a text box of the phone; OK hands it to the listener, both
 * commands return to the game canvas. While the box is up the game is busy.
 */
public final class TextInput implements CommandListener
{
	public boolean busy;
	private InputListener listener;
	private TextBox box;
	private final Command ok = new Command(Strings.okLabel, Command.OK, 1);
	private final Command back = new Command(Strings.backLabel, Command.BACK, 2);

	public static void reset()
	{
		GameCanvas.textInput.close();
	}

	public final void setEnabled(boolean enabled)
	{
		// Enabling does nothing; only disabling has an effect, closing any open box.
		if (!enabled)
		{
			close();
		}
	}

	/**
	 * Shows a text box with the title; constraints are those of TextField (ANY, NUMERIC, PASSWORD).
	 */
	public final void ask(String title, int constraints, InputListener listener)
	{
		this.listener = listener;
		box = new TextBox(title, "", 64, constraints);
		box.addCommand(ok);
		box.addCommand(back);
		box.setCommandListener(this);
		busy = true;
		GameCanvas.activeForm = box;
		Display.getDisplay(GameMidlet.instance).setCurrent(box);
	}

	public final void commandAction(Command command, Displayable displayable)
	{
		// Listener and text are taken before close clears them; the listener runs after the box is
		// closed, so it may call ask again without the new box being closed.
		InputListener target = listener;
		String text = box.getString();
		close();
		if (command == ok && target != null)
		{
			target.onSubmit(text);
		}
	}

	private void close()
	{
		busy = false;
		listener = null;
		if (box != null)
		{
			box = null;
			GameCanvas.closeDialog();
		}
	}
}
