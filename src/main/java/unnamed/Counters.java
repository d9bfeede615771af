/*
 * Base screen whose keys dispatch menu entries that subclasses fill in. Only the first matching
 * key acts in each call, checked in the order left soft key, fire, right soft key.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Screen with a menu list or a primary entry on the left soft key and a secondary entry on the
 * right; fire runs the primary entry.
 */
public class Counters extends Config
{
	public static int bottomBarHeight = 18;

	public Vector menuList;
	public MenuEntry primaryEntry;
	public MenuEntry secondaryEntry;

	public void handleInput()
	{
		if (GameCanvas.isKeyPressed(GameCanvas.SOFT_LEFT))
		{
			if (menuList != null)
			{
				ImageButton.showMenuList(menuList);
			}
			else
			{
				dispatch(primaryEntry);
			}
		}
		else if (GameCanvas.isKeyPressed(GameCanvas.FIRE))
		{
			dispatch(primaryEntry);
		}
		else if (GameCanvas.isKeyPressed(GameCanvas.SOFT_RIGHT))
		{
			dispatch(secondaryEntry);
		}
	}

	public void paint(Graphics g)
	{
		// With a menu list the left label is the shared GameCanvas.menuEntry, because the left key
		// then opens the list instead of running primaryEntry.
		paintSoftBar(g, menuList != null ? GameCanvas.menuEntry : primaryEntry, null, secondaryEntry);
	}
}
