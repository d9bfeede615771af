/*
 * Keeps one shared frame: setup stores a title and size, and paint draws them centred on
 * GameCanvas.centerX and centerY. The frame is a filled box with a one-pixel border and a title
 * bar one font height plus four pixels tall, with the title centred in it. titleHeight is static
 * and is worked out again on each setup, so panels that read it follow a changed
 * Config.fontHeight.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The frame of a centred panel: a box of the size set up with a title bar.
 */
public final class PanelFrame
{
	private static PanelFrame instance;
	/** Height of the title bar with the gap below it, where a panel starts its first line. */
	public static int titleHeight = Config.fontHeight + 10;
	public String title = "";
	public int width;
	public int height;

	public static PanelFrame getInstance()
	{
		if (instance == null)
		{
			instance = new PanelFrame();
		}
		return instance;
	}

	/**
	 * Sets the title and size; style 1 keeps the frame inside the space above the soft-key bar.
	 */
	public final void setup(String title, int width, int height, int style)
	{
		titleHeight = Config.fontHeight + 10;
		this.title = title;
		this.width = width;
		this.height = height;
		// For example, a 320-pixel screen with a 40-pixel bar cuts a 300-pixel request down to
		// 280; other styles keep the height given.
		if (style == 1 && height > GameCanvas.screenHeight - Counters.bottomBarHeight)
		{
			this.height = GameCanvas.screenHeight - Counters.bottomBarHeight;
		}
	}

	public final void paint(Graphics g)
	{
		int x = GameCanvas.centerX - width / 2;
		int y = GameCanvas.centerY - height / 2;
		fillBox(x, y, width, height, 0x2A3F5A, g);
		g.setColor(0xC8D8E8);
		// drawRect covers width + 1 pixels, so passing width - 1 keeps the border inside the
		// filled box.
		g.drawRect(x, y, width - 1, height - 1);
		fillBox(x + 1, y + 1, width - 2, Config.fontHeight + 4, 0x41607F, g);
		GameCanvas.titleFont.drawText(g, title, GameCanvas.centerX, y + 3, 2);
	}

	public static void fillBox(int x, int y, int width, int height, int color, Graphics g)
	{
		g.setColor(color);
		g.fillRect(x, y, width, height);
	}
}
