/*
 * Plain fields filled by whoever reads the ranking; there is no behaviour.
 */
package unnamed;

/**
 * One line of the ranking of packet -43: a name, its points and a count.
 */
public final class RankEntry
{
	public String name;
	public int points;
	public int count;
}
