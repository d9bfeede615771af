/*
 * Wraps a platform Font with a fixed colour so callers draw text in one call. drawString is only
 * another name for drawText, and stringWidth and getHeight pass through to the Font.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawing with one colour. The align argument is 0 for left, 1 for right and 2 for centre;
 * the text hangs below y.
 */
public final class GameFont
{
	public final Font font;
	public final int color;

	public GameFont(Font font, int color)
	{
		this.font = font;
		this.color = color;
	}

	public final void drawText(Graphics g, String text, int x, int y, int align)
	{
		// Null text draws nothing and leaves the Graphics font and colour as they were.
		if (text == null)
		{
			return;
		}
		g.setFont(font);
		g.setColor(color);
		// Any align other than 1 or 2 draws from the left edge; TOP makes y the top of the text.
		int anchor = align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT;
		g.drawString(text, x, y, anchor | Graphics.TOP);
	}

	public final void drawString(Graphics g, String text, int x, int y, int align)
	{
		drawText(g, text, x, y, align);
	}

	public final int stringWidth(String text)
	{
		return font.stringWidth(text);
	}

	public final int getHeight()
	{
		return font.getHeight();
	}
}
