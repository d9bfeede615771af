/*
 * Only fields, filled by the record decoder and read by the shop, the menus and MapObject. Because
 * it extends AnimBuffer, a record also carries what that class holds. The defaults are an empty
 * name, parentId and parentIndex of -1, a two-slot price array of zeros, and no label, so a record
 * that is never filled is not sold.
 */
package unnamed;

/**
 * A record of game data the server sends (packet -97, see ImageDrawer.decodeRecords): an item,
 * plant or thing of the world with its name, kind, prices and picture. MessageRecord, ItemBase and
 * ItemRecord are other names of it (empty subclasses, ItemRecord the one made), so every caller's
 * cast holds for every record.
 */
public class Record extends AnimBuffer
{
	/**
	 * The record's own id, which key and slotId repeat.
	 */
	public short id;
	/** The id the record is filed under in ImageDrawer.messageRecords: its id. */
	public short key;
	/** The item id a slot holds when this record is worn: its id. */
	public short slotId;
	/** Name of the record. */
	public String text = "";
	/**
	 * Kind of item: the shop tab it shows under (10 main, 20 side, 30 to 50), -1 for what is held in
	 * the off hand. category is the same kind under the name ProcessQueueAction reads.
	 */
	public byte kind;
	public byte category;
	/** Shop group (ItemPanel.mode) that lists it. */
	public byte group;
	/** Team of players it is for; 0 for every team. */
	public byte team;
	/** Id of the parent record (its team and value stand for it), -1 none, -2 never listed. */
	public short parentId = -1;
	/** Position of the parent in ItemDatabase.records, or parentId when that is -1 or -2. */
	public short parentIndex = -1;
	/** Price in money and in gold; a record with neither is not sold. */
	public int[] prices = new int[2];
	public byte value;
	/** 0 when the item can be used without asking (ImageDrawer.isAvailable). */
	public byte stateCode;
	/** Where MapObject draws it from (ImageDrawer.labelFor). */
	public LabelInfo label;
}
