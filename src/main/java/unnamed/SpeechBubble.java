/*
 * Counts its life down once per update and stops drawing when it runs out; drawing sizes a rounded
 * box to the text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A text in a box over an animal (CollectTask) for its life in frames; it does not rise.
 */
public final class SpeechBubble extends FloatingText
{
	public SpeechBubble(int life, String text, byte style)
	{
		super(life, text, style);
	}

	public void update()
	{
		// With life 3 the bubble shows for three updates; a life of 0 or less hides it at the
		// first update.
		if (--life <= 0)
		{
			visible = false;
		}
	}

	/**
	 * Draws the box and the text with its foot at (sx, sy) on the screen.
	 */
	public void drawAt(Graphics g, int sx, int sy)
	{
		if (!visible)
		{
			return;
		}
		// Example: text 40 pixels wide and fontHeight 12 at (100, 80) give a 46 by 16 box from
		// (77, 64).
		int w = main.GameCanvas.font.stringWidth(text) + 6;
		int h = Config.fontHeight + 4;
		g.setColor(0xFFFFF0);
		g.fillRoundRect(sx - w / 2, sy - h, w, h, 6, 6);
		g.setColor(0x000000);
		g.drawRoundRect(sx - w / 2, sy - h, w, h, 6, 6);
		main.GameCanvas.bodyFont.drawText(g, text, sx, sy - h + 2, 2);
	}
}
