/*
 * Adds display values to the stat block; the ints start at zero and title starts as a non-null
 * string.
 */
package unnamed;

/**
 * The local player's stat block (GameMidlet.stats) with what a StatsItem cell shows: a title in
 * its colour and the attack, speed and magic values beside defense and luck.
 */
public final class Stats extends StatBlock
{
	public String title = "";
	public int titleColor;
	public int attack;
	public int speed;
	public int magic;
}
