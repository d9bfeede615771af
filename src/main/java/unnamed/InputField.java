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
	 * A typed character: backspace (8) deletes, a numeric field takes digits only.
	 */
	public final void pressKey(int key)
	{
		active = true;
		if (key == 8)
		{
			backspace();
		}
		else if (key >= 32 && (!numeric || (key >= '0' && key <= '9')))
		{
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
		String shown = text.toString() + (GameCanvas.frameTick / 5 % 2 == 0 ? "|" : "");
		g.drawString(shown, x + 3, y + 3, Graphics.LEFT | Graphics.TOP);
	}
}
