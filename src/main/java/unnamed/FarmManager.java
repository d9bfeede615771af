/*
 * Shared singleton in which each method handles one packet and ends by telling ItemList that its
 * data changed. Item counts go through updateItem, which creates, updates or removes an ItemInfo
 * in ItemList.items. Definition batches are merged into Timer's tables.
 */
package unnamed;

import main.GameCanvas;

/**
 * Applies the farm's tables and the changes of the player's items: packet 91 brings definition
 * records (ItemDef) into Timer's tables, 82, 84 and 85 change the items of ItemList, 86 answers a
 * request of the town.
 */
public final class FarmManager
{
	private static FarmManager instance;

	public static FarmManager getInstance()
	{
		if (instance == null)
		{
			instance = new FarmManager();
		}
		return instance;
	}

	/**
	 * Packet 91: records of table 0 (crops), 1 (animals and things) or 2 (items) for the account;
	 * total is the number the table holds in all, the records go after those already received, and
	 * Timer.remaining tells how many are still to come. A table that was full starts again.
	 */
	public void applyBatch(int accountId, short table, short total, byte[][] records)
	{
		ItemDef[] defs = new ItemDef[records.length];
		for (int i = 0; i < records.length; i++)
		{
			try
			{
				// A record that fails to parse becomes an empty ItemDef, so positions in the table
				// still match the records sent.
				defs[i] = ItemDef.read(records[i]);
			}
			catch (Exception e)
			{
				defs[i] = new ItemDef();
			}
		}
		ItemDef[] old = Timer.getTable(table);
		// a table that already holds all its records starts again
		int first = old.length < total ? old.length : 0;
		ItemDef[] all = new ItemDef[first + defs.length];
		System.arraycopy(old, 0, all, 0, first);
		System.arraycopy(defs, 0, all, first, defs.length);
		Timer.setTable(table, all);
		Timer.remaining = Math.max(0, total - all.length);
		ItemList.changed();
	}

	/**
	 * Packet 82: the item id is gone.
	 */
	public void removeItem(int id)
	{
		updateItem(id, (short) 0);
	}

	/**
	 * Packet 84: the player holds count of the item id (0 or less: none).
	 */
	public void updateItem(int id, short count)
	{
		ItemInfo item = ItemInfo.find(ItemList.items, id);
		// A missing item is created only for a positive count; a zero or negative count for an
		// unknown id changes nothing but still signals a change.
		if (item == null && count > 0)
		{
			item = new ItemInfo();
			item.type = id;
			ItemList.items.addElement(item.define());
		}
		if (item != null)
		{
			item.count = count;
			// A count of 0 or less takes the item out of the list.
			if (count <= 0)
			{
				ItemList.items.removeElement(item);
			}
		}
		ItemList.changed();
	}

	/**
	 * Packet 85: the item at that position of the list is gone.
	 */
	public void removeEntry(int index)
	{
		ItemList.setCount(index, 0);
	}

	/**
	 * Packet 86: the server's answer to a request; its reason when it refused.
	 */
	public void onReply(boolean success, String message)
	{
		// The open dialog closes before the notice appears.
		GameCanvas.closeDialog();
		GameCanvas.showNotice(success ? Labels.doneMsg : message);
	}
}
