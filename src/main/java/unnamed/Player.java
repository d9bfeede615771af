/*
 * Like Pet but for kind 1: each new Player passes the current playerCount to place and then
 * increments it. Extending SpecialUnit is what makes OptionListAction skip it.
 */
package unnamed;

/**
 * An entity of kind 1 of the farm's definitions: a figure of the farm, drawn with the animals and
 * never sold.
 * playerCount numbers the ones of packet 61 (reset when a farm is read anew).
 */
public class Player extends SpecialUnit
{
	public static int playerCount;

	public Player(int index, byte subType)
	{
		this.index = (byte) index;
		defId = subType;
		type = 1;
		place(playerCount++);
	}
}
