/*
 * Keeps one shared Effect that paints the whole screen black with the wait message centred. show
 * marks it visible and adds it to GameCanvas.effects at most once. Each update call counts a
 * frame, and at LIFE the effect hides itself and leaves the list.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A cover with the wait text over the view while it is built anew (packet -96); it goes away after
 * a second without being shown again.
 */
public final class Overlay extends Effect
{
	private static final int LIFE = 20;
	private static Overlay instance;
	/** Frames since the overlay was last shown. */
	public int idleTime;

	public static Overlay getInstance()
	{
		if (instance == null)
		{
			instance = new Overlay();
		}
		return instance;
	}

	public final void show()
	{
		visible = true;
		// The contains check keeps repeated show calls from adding the same effect to the list
		// twice.
		if (!GameCanvas.effects.contains(this))
		{
			GameCanvas.effects.addElement(this);
		}
	}

	public final void update()
	{
		// The pre-increment counts the current frame, so counting from 0 the twentieth update
		// hides and removes it.
		if (++idleTime >= LIFE)
		{
			visible = false;
			remove();
		}
	}

	public final void draw(Graphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		GameCanvas.font.drawText(g, Strings.waitMessage, GameCanvas.centerX, GameCanvas.centerY, 2);
	}
}
