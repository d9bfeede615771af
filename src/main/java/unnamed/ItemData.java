/*
 * Plain record of an item's numeric attributes and its name, kept in public fields.
 */
package unnamed;

public final class ItemData {

	public short id;
	public byte type;
	public int value;
	public int level;
	public int cost;
	public int duration;
	public int capacity;
	public String name;
}
