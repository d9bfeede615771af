/*
 * A lazily created singleton whose getInstance also tries to load the title background, retrying
 * on every call while the image is missing. getBuildQueue rebuilds the seed list from the player's
 * item lists on each call.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The farm as the tool sees it: its id (worldId, as ItemList.roomId), its animals (units, the list
 * ItemList.entities), the margins of its yard in cells (the two last bytes of packet 61), the seeds
 * in the player's store and the background of title cells.
 */
public final class World
{
	private static World instance;
	public static int worldId = -1;
	/**
	 * Holds the vector ItemList.entities held when World was initialised; a later reassignment of
	 * ItemList.entities does not reach it.
	 */
	public static Vector units = ItemList.entities;
	public static int marginLeft;
	public static int marginRight;
	public static ImageStrip titleBackground;

	public static World getInstance()
	{
		if (instance == null)
		{
			instance = new World();
		}
		if (titleBackground == null)
		{
			Image image = ImageLoader.load("title.png");
			if (image != null)
			{
				titleBackground = new ImageStrip(image, image.getWidth(), image.getHeight());
			}
		}
		return instance;
	}

	/**
	 * The seeds in store: every item of the player whose id is a crop's, with its amount.
	 */
	public static Vector getBuildQueue()
	{
		Vector orders = new Vector();
		Vector[] lists = ItemList.lists();
		for (int l = 0; l < lists.length; l++)
		{
			for (int i = 0; i < lists[l].size(); i++)
			{
				ItemInfo item = (ItemInfo) lists[l].elementAt(i);
				for (int c = 0; c < Timer.crops.length; c++)
				{
					// Items with a count of 0 or less are left out; an item matching several crop
					// entries adds one order per match.
					if (Timer.crops[c].id == item.id && item.count > 0)
					{
						orders.addElement(new BuildOrder(item.id, Timer.crops[c].name, item.count));
					}
				}
			}
		}
		return orders;
	}
}
