/*
 * A thin front that forwards to the shared menu list, the canvas text box and Dialog; it keeps no
 * state beyond frameDelay, which callers read.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

/**
 * Opens the tool's menus and questions: a menu list, a quantity asked through the text box, a
 * confirmation. frameDelay is the pause of the tool between two steps, in frames of 20 ms.
 */
public final class Navigator
{
	public static int frameDelay = 5;

	public static void open(Vector entries)
	{
		ImageButton.showMenuList(entries);
	}

	/**
	 * Asks for a text under the title; mode 1 takes digits only.
	 */
	public static void ask(String title, InputListener listener, int mode)
	{
		// Any mode other than 1 accepts free text.
		main.GameCanvas.textInput.ask(title, mode == 1 ? TextField.NUMERIC : TextField.ANY, listener);
	}

	/**
	 * The text with an OK entry that runs the action and a close entry.
	 */
	public static void showConfirm(String text, Action action, int mode)
	{
		// The mode is passed on unchanged to Dialog.show.
		Dialog.show(text, action, mode);
	}
}
