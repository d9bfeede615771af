/*
 * A plain holder; every stat is a signed byte, ranging -128 to 127, and all start at zero.
 */
package unnamed;

/**
 * The seven stat bytes of a player (packets -22 and -4): free points, class, power, defense,
 * agility, luck and vitality.
 */
public class StatBlock
{
	public byte freePoints;
	public byte classId;
	public byte power;
	public byte defense;
	public byte agility;
	public byte luck;
	public byte vitality;
}
