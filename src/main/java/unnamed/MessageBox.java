/*
 * A single shared dialog that joins the given lines with newlines, trims the result and opens with
 * the canvas's close entry as its only entry.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * Modal box with the lines of a round's result and one OK entry.
 */
public final class MessageBox extends Dialog
{
	private static MessageBox instance;

	public static MessageBox getInstance()
	{
		if (instance == null)
		{
			instance = new MessageBox();
		}
		return instance;
	}

	/**
	 * Shows the lines, one a row; an empty list shows nothing.
	 */
	public final void show(Vector lines)
	{
		if (lines.size() == 0)
		{
			return;
		}
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < lines.size(); i++)
		{
			text.append(i > 0 ? "\n" : "").append(lines.elementAt(i));
		}
		// trim also drops leading and trailing blank lines.
		this.text = text.toString().trim();
		entries = new Vector();
		entries.addElement(GameCanvas.closeEntry);
		open();
	}
}
