/*
 * Keeps shop records in a growing array that is searched linearly by id. add files each record in
 * arrival order and replaces one with the same id in place, so the positions of the others never
 * shift.
 */
package unnamed;

import java.util.Vector;

/**
 * The item records the shop lists: the records of packet -97 (ImageDrawer.decodeRecords), in the
 * order they arrived. A record's parentIndex is the position of its parent here; a parent is sent
 * before its children.
 */
public final class ItemDatabase
{
	public static ItemRecord[] records = new ItemRecord[0];

	/**
	 * Files a record; one with the id of a filed record takes its place.
	 */
	static void add(ItemRecord record)
	{
		// Only real parents (0 and up) are resolved; -1 and -2 stay as read. A parent that is not
		// filed yet gives -1.
		if (record.parentId >= 0)
		{
			record.parentIndex = (short) indexOf(record.parentId);
		}
		int at = indexOf(record.id);
		if (at < 0)
		{
			ItemRecord[] all = new ItemRecord[records.length + 1];
			System.arraycopy(records, 0, all, 0, records.length);
			at = records.length;
			records = all;
		}
		// A replaced record keeps the old one's position, so parentIndex values that point at it
		// stay right.
		records[at] = record;
	}

	private static int indexOf(int id)
	{
		for (int i = 0; i < records.length; i++)
		{
			if (records[i].id == id)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * The record of an item id, or null.
	 */
	public static ItemRecord findRecord(short id)
	{
		int at = indexOf(id);
		return at < 0 ? null : records[at];
	}

	/**
	 * The slot (ItemSlot) among slots whose item is of the given kind, or null.
	 */
	public static ItemSlot findSlot(int kind, Vector slots)
	{
		for (int i = 0; slots != null && i < slots.size(); i++)
		{
			ItemSlot slot = (ItemSlot) slots.elementAt(i);
			ItemRecord record = findRecord(slot.id);
			// Slots are checked in order and the first one whose record has the kind wins. Slots
			// with no filed record are skipped.
			if (record != null && record.kind == kind)
			{
				return slot;
			}
		}
		return null;
	}

	/**
	 * The title the shop shows for a record: its name.
	 */
	public static String describeRecord(ItemRecord record)
	{
		return record.text;
	}

	/**
	 * The stats line the shop shows for a record: its value.
	 */
	public static String describeStats(ItemRecord record)
	{
		return String.valueOf(record.value);
	}
}
