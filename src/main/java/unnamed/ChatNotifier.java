/*
 * A single Effect kept in the canvas' effects list. update sets visible from unreadCount and
 * whether the chat rooms panel is current, and draw paints only while visible. show must run once
 * to add it; after that it stays in the list and hides itself when the count is zero.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Counts the private messages that came while the chat rooms screen was not showing, and shows
 * the count at the top right of the other screens; the rooms screen clears it when left.
 */
public final class ChatNotifier extends Effect
{
	public static int unreadCount;
	private static ChatNotifier instance;

	/**
	 * Puts the count among the canvas' effects (once).
	 */
	public static void show()
	{
		if (instance == null)
		{
			instance = new ChatNotifier();
		}
		// The check keeps repeated show calls from adding it twice.
		if (!GameCanvas.effects.contains(instance))
		{
			GameCanvas.effects.addElement(instance);
		}
	}

	public final void update()
	{
		visible = unreadCount > 0 && GameCanvas.currentScreen != ChatRooms.panel;
	}

	public final void draw(Graphics g)
	{
		if (!visible || GameCanvas.font == null)
		{
			return;
		}
		String text = Strings.messagesTitle + " " + unreadCount;
		// The box is 3 px wider than the text on each side and ends 2 px from the right edge; the
		// text is right-anchored 5 px from the edge, inside it.
		int w = GameCanvas.font.stringWidth(text) + 6;
		int y = 2;
		g.setColor(0xA03020);
		g.fillRect(GameCanvas.screenWidth - w - 2, y, w, Config.fontHeight + 2);
		GameCanvas.font.drawText(g, text, GameCanvas.screenWidth - 5, y + 1, 1);
	}
}
