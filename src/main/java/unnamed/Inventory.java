/*
 * Screen showing the counts of every item in ItemList's four lists. It owns no data and reads the
 * lists at each paint and count. There is a single instance; show sets the static visible flag
 * before making it current, while hide only clears the flag.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The player's store: the items of ItemList's lists (packet 60 and its updates) as lines of name
 * and count. The left soft key opens the item menu, the right one goes back to the farm. visible
 * is set while it is the current screen (packet -1 state 9 shows it again then).
 */
public final class Inventory extends Counters
{
	private static Inventory instance;
	public static boolean visible;

	public static Inventory getInstance()
	{
		if (instance == null)
		{
			instance = new Inventory();
		}
		return instance;
	}

	private Inventory()
	{
		primaryEntry = new MenuEntry(Strings.itemLabel, new Action()
		{
			public void execute()
			{
				ItemList.show();
			}
		});
		secondaryEntry = new MenuEntry(Strings.backLabel, new Action()
		{
			public void execute()
			{
				FarmView.getInstance().show();
			}
		});
	}

	/**
	 * How many of the item id the player holds, over all of ItemList's lists.
	 */
	public static int count(int id)
	{
		// All four lists are summed, so an id held as 2 items and 1 tool counts 3.
		int n = 0;
		Vector[] lists = ItemList.lists();
		for (int l = 0; l < lists.length; l++)
		{
			for (int i = 0; i < lists[l].size(); i++)
			{
				ItemInfo item = (ItemInfo) lists[l].elementAt(i);
				if (item.id == id)
				{
					n += item.count;
				}
			}
		}
		return n;
	}

	public void show()
	{
		visible = true;
		makeCurrent();
	}

	public void hide()
	{
		visible = false;
	}

	public void paint(Graphics g)
	{
		GameCanvas.paintBackdrop(g);
		GameCanvas.titleFont.drawText(g, Strings.itemLabel, GameCanvas.centerX, 2, 2);
		int y = Config.fontHeight + 6;
		Vector[] lists = ItemList.lists();
		for (int l = 0; l < lists.length; l++)
		{
			// Lines stop above the bottom bar, and items past that point are not drawn.
			for (int i = 0; i < lists[l].size() && y < GameCanvas.screenHeight - GameCanvas.bottomBarHeight - Config.fontHeight; i++)
			{
				ItemInfo item = (ItemInfo) lists[l].elementAt(i);
				GameCanvas.font.drawText(g, item.name, 4, y, 0);
				// The count is drawn at the right edge with anchor 1, and the name at the left
				// with anchor 0.
				GameCanvas.font.drawText(g, "x" + item.count, GameCanvas.screenWidth - 4, y, 1);
				y += Config.fontHeight + Config.lineGap;
			}
		}
		super.paint(g);
	}
}
