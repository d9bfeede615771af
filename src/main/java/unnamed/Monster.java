/*
 * Each new Monster takes the next spawnCount as its place, so the order of construction decides
 * placement.
 */
package unnamed;

/**
 * An animal of kind 3 of the farm's definitions (kept for selling).
 * spawnCount numbers the ones of packet 61 (reset when a farm is read anew).
 */
public class Monster extends Unit
{
	public static int spawnCount;

	public Monster(int index, byte subType)
	{
		this.index = (byte) index;
		defId = subType;
		type = 3;
		place(spawnCount++);
	}
}
