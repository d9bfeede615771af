/*
 * Holds typed text in a buffer. pressKey turns key codes into characters, with multi-tap letters
 * on the keypad digits. paint draws the box with a blinking caret while the field is visible and
 * either active or holding text. Callers set x, y, width and visibility, and layout sets the
 * height from the font.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * One line of text typed on the canvas, drawn as a box with a caret.
 */
public final class InputField
{
	public int x;
	public int y;
	public int width = 100;
	public int height = 16;
	public boolean numeric;
	/** What the keypad's 0 to 9 type in a text field, in turn on repeated presses (2: a b c 2). */
	private static final String[] KEYPAD = {" 0", "1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
	private int lastKey;
	private long lastTime;
	/** Presses of the same keypad key, each within a second of the one before. */
	private int presses;
	private boolean visible;
	private boolean active;
	private StringBuffer text = new StringBuffer();

	public final void setText(String value)
	{
		text = new StringBuffer(value);
	}

	public final String getText()
	{
		return text.toString();
	}

	/**
	 * The text as a number, or -1 when it is empty or not a number.
	 */
	public final int getValue()
	{
		try
		{
			// Spaces around the number are trimmed. An empty or non-numeric text gives -1, and so
			// does a typed -1.
			return Integer.parseInt(text.toString().trim());
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}

	public final void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	/**
	 * A typed character: backspace (8) deletes, a numeric field takes digits only; in a text field
	 * a keypad digit types its first letter, and pressing it again within a second the next one.
	 */
	public final void pressKey(int key)
	{
		active = true;
		long now = System.currentTimeMillis();
		// The count resets on a different key or after a pause of a second or more; backspace also
		// counts as the last key.
		presses = key == lastKey && now - lastTime < 1000L ? presses + 1 : 0;
		lastKey = key;
		lastTime = now;
		if (key == 8)
		{
			backspace();
		}
		else if (!numeric && key >= '0' && key <= '9')
		{
			String letters = KEYPAD[key - '0'];
			// A repeated press replaces the letter just typed. E.g. 2 pressed four times shows a,
			// b, c and then 2, and a fifth press wraps back to a. Key 0 types a space first.
			if (presses > 0)
			{
				backspace();
			}
			text.append(letters.charAt(presses % letters.length()));
		}
		else if (key >= 32 && (!numeric || (key >= '0' && key <= '9')))
		{
			// Any other code below 32 is ignored, and a numeric field takes only digits.
			text.append((char) key);
		}
	}

	public final void backspace()
	{
		if (text.length() > 0)
		{
			text.setLength(text.length() - 1);
		}
	}

	public final void deactivate()
	{
		active = false;
	}

	public final void layout()
	{
		height = Config.fontHeight + 6;
	}

	public final void paint(Graphics g)
	{
		if (!visible || (!active && text.length() == 0))
		{
			return;
		}
		g.setColor(0xFFFFFF);
		g.fillRect(x, y, width, height);
		g.setColor(0x000000);
		g.drawRect(x, y, width - 1, height - 1);
		g.setFont(GameCanvas.font.font);
		// The caret shows for 5 frame ticks and then hides for 5.
		String shown = text.toString() + (GameCanvas.frameTick / 5 % 2 == 0 ? "|" : "");
		g.drawString(shown, x + 3, y + 3, Graphics.LEFT | Graphics.TOP);
	}
}
