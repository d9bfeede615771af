/*
 * A held item's count, plus fields copied from its definition by define. find matches on id, so
 * define must run before an item is looked up.
 */
package unnamed;

import java.util.Vector;

/**
 * An item the player holds (packets 60, 62, 71): its type (id is the same number, set when it is
 * filed), how many, and the name and price of its definition.
 */
public class ItemInfo
{
	public int id;
	public int type;
	public int count;
	public String name = "";
	public int[] prices = new int[2];

	/**
	 * The item of the id in the list, or null.
	 */
	public static ItemInfo find(Vector list, int id)
	{
		for (int i = 0; list != null && i < list.size(); i++)
		{
			ItemInfo item = (ItemInfo) list.elementAt(i);
			if (item.id == id)
			{
				return item;
			}
		}
		return null;
	}

	/**
	 * Takes the id, name and price from the item's type and its definition.
	 */
	public final ItemInfo define()
	{
		id = type;
		ItemDef def = Timer.getUnitInfo(type);
		name = def.name.length() > 0 ? def.name : String.valueOf(type);
		prices[0] = def.price;
		// prices[1] is the definition's second number, not a second price field; e.g. price 30
		// with position {40, 2} gives prices {30, 2}.
		prices[1] = def.position[1];
		return this;
	}
}
