/*
 * Draws a two-line bar at the top of the screen. paintBackground fills it and sets its height from
 * the font, and paintForeground writes the player line and the clipped status text. Between
 * paints, update scrolls the status text and handleInput dismisses it. setText resets the scroll
 * offset, so new text starts at the left edge. Until the first paint, height is 30, so hit tests
 * before then use that value.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The bar at the top of the game screens: the local player's name, level and money, and the text
 * of the status bar. It keeps the data blocks the server sends for it by id.
 */
public final class Hud
{
	public int height = 30;
	public int selected;
	public final Hashtable blocks = new Hashtable();
	private String text = "";
	private int textScroll;

	public final void load(byte id, byte[] data)
	{
		blocks.put(String.valueOf(id), data);
	}

	public final void select(int index)
	{
		selected = index;
	}

	public final void setText(String text)
	{
		this.text = text == null ? "" : text;
		textScroll = 0;
	}

	public final String getText()
	{
		return text;
	}

	/**
	 * Scrolls a status text wider than the screen, one pixel a frame.
	 */
	public final void update()
	{
		int width = GameCanvas.font != null ? GameCanvas.font.stringWidth(text) : 0;
		if (width > GameCanvas.screenWidth - 8)
		{
			// The offset wraps after width + 20 pixels, which leaves a gap before the text starts
			// over; e.g. a 200-pixel text scrolls 0 to 219 and then back to 0. Text that fits the
			// screen never moves.
			textScroll = (textScroll + 1) % (width + 20);
		}
	}

	/**
	 * A tap on the bar dismisses the status text.
	 */
	public final void handleInput()
	{
		if (GameCanvas.pointerPressed && GameCanvas.hitTest(0, 0, GameCanvas.screenWidth, height))
		{
			setText("");
		}
	}

	public final void paintBackground(Graphics g)
	{
		// The height follows the font each frame: two lines plus 6 pixels, e.g. 2 × 12 + 6 = 30.
		// handleInput tests taps against the value from the last paint.
		height = 2 * Config.fontHeight + 6;
		g.setColor(0x204020);
		g.fillRect(0, 0, GameCanvas.screenWidth, height);
	}

	public final void paintForeground(Graphics g)
	{
		GamePlayer player = GameMidlet.player;
		String line = Labels.appTitle;
		if (player != null && player.id != 0)
		{
			line = player.name + "  Lv " + player.level + "  " + GameCanvas.formatNumber(player.getMoney()) + "$";
		}
		GameCanvas.font.drawText(g, line, 4, 2, 0);
		// The clip keeps the scrolled text inside the bar, and the full screen is restored
		// afterwards for whatever is painted next.
		g.setClip(0, 0, GameCanvas.screenWidth, height);
		GameCanvas.bodyFont.drawText(g, text, 4 - textScroll, Config.fontHeight + 4, 0);
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}
}
