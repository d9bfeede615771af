/*
 * Immutable record: the constructor sets its three fields once and they never change.
 */
package unnamed;

/**
 * Seeds of one crop in the player's store (World.getBuildQueue): the crop id, its name and how many.
 */
public final class BuildOrder
{
	public final int id;
	public final String name;
	public final int amount;

	public BuildOrder(int id, String name, int amount)
	{
		this.id = id;
		this.name = name;
		this.amount = amount;
	}
}
