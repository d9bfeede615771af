/*
 * Each new Pet passes the current nextIndex to place and then increments it, so after a reset the
 * first pet gets 0 and the next 1.
 */
package unnamed;

/**
 * An animal of kind 2 of the farm's definitions (a pet of the farm, sold by CollectTask).
 * nextIndex numbers the ones of packet 61 (reset when a farm is read anew).
 */
public class Pet extends Unit
{
	public static int nextIndex;

	public Pet(int index, byte subType)
	{
		this.index = (byte) index;
		defId = subType;
		type = 2;
		place(nextIndex++);
	}
}
