/*
 * Holds one item as plain public fields. The short constructor gives id and itemId the same record
 * id and a count of one. It takes the title from the record's text, or leaves the title null when
 * ItemDatabase has no record.
 */
package unnamed;

/**
 * One item a player holds or wears, or one entry of an item list: id is the item record, itemId the
 * item as the server lists it, count and title its amount and name; planted slots add their record,
 * growth progress (percent) and a note.
 */
public final class ItemSlot
{
	public short id;
	public short itemId;
	public byte count;
	public String title;
	public int recordId;
	public int progress;
	public String note;

	public ItemSlot()
	{
	}

	/**
	 * One item of the record id, named as its record (a bought item, ItemPanel.applyItem).
	 */
	public ItemSlot(short id)
	{
		this.id = id;
		this.itemId = id;
		ItemRecord record = ItemDatabase.findRecord(id);
		title = record == null ? null : record.text;
		count = 1;
	}
}
