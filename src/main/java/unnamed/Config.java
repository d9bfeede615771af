/*
 * Base of every screen. The canvas works through whichever Config is GameCanvas.currentScreen, and
 * subclasses override the empty hooks. handleInput turns a soft key press into dispatch of the
 * matching entry, and paint draws the three entry labels in the bottom bar, so subclasses call
 * super after their own work. The static fields are display settings shared by every screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Display settings, and the base of every screen and panel: three soft-key entries (left soft key,
 * fire, right soft key), input and painting of the soft bar. An entry with an action runs it; one
 * with only an id is handed to handleCommand.
 */
public class Config
{
	public static int scale = 1;
	public static int tileScale = 1;
	public static int fontHeight = 12;
	public static int lineGap = 2;
	public static int textOffsetX = 0;

	public MenuEntry leftEntry;
	public MenuEntry middleEntry;
	public MenuEntry rightEntry;

	/**
	 * Makes this the screen the canvas ticks and paints.
	 */
	public void makeCurrent()
	{
		// The old screen's hide runs before the switch, so hooks such as clearing the unread count
		// run. A screen made current again is not hidden.
		if (GameCanvas.currentScreen != null && GameCanvas.currentScreen != this)
		{
			GameCanvas.currentScreen.hide();
		}
		GameCanvas.currentScreen = this;
		// layout runs before the repaint, so sizes are set before painting.
		layout();
		GameCanvas.refresh();
	}

	public void show()
	{
		makeCurrent();
	}

	public void hide()
	{
	}

	public void layout()
	{
	}

	public void tick()
	{
	}

	public void handleInput()
	{
		// Only one key is handled per call: left first, then fire, then right.
		if (GameCanvas.isKeyPressed(GameCanvas.SOFT_LEFT))
		{
			dispatch(leftEntry);
		}
		else if (GameCanvas.isKeyPressed(GameCanvas.FIRE))
		{
			dispatch(middleEntry);
		}
		else if (GameCanvas.isKeyPressed(GameCanvas.SOFT_RIGHT))
		{
			dispatch(rightEntry);
		}
	}

	public final void dispatch(MenuEntry entry)
	{
		if (entry == null)
		{
			return;
		}
		// An action takes precedence; actionId is used only when there is none.
		if (entry.action != null)
		{
			entry.trigger();
		}
		else
		{
			handleCommand(entry.actionId);
		}
	}

	public void handleCommand(int command)
	{
		onCommand(command);
	}

	public void onCommand(int command)
	{
	}

	/**
	 * A typed character while this screen is current.
	 */
	public void onKey(int key)
	{
	}

	public void paint(Graphics g)
	{
		paintSoftBar(g, leftEntry, middleEntry, rightEntry);
	}

	public static void paintSoftBar(Graphics g, MenuEntry left, MenuEntry middle, MenuEntry right)
	{
		int h = GameCanvas.bottomBarHeight;
		int y = GameCanvas.screenHeight - h;
		g.setColor(0x202040);
		g.fillRect(0, y, GameCanvas.screenWidth, h);
		if (left != null)
		{
			// The left label is anchored at the left, the middle one centred and the right one
			// anchored at the right edge, all 2 px below the bar's top.
			GameCanvas.font.drawText(g, left.label, 3, y + 2, 0);
		}
		if (middle != null)
		{
			GameCanvas.font.drawText(g, middle.label, GameCanvas.centerX, y + 2, 2);
		}
		if (right != null)
		{
			GameCanvas.font.drawText(g, right.label, GameCanvas.screenWidth - 3, y + 2, 1);
		}
	}
}
