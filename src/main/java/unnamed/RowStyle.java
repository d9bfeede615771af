package unnamed;

/**
 * How a row of a list draws: the colours of its name and of its numbers.
 */
public final class RowStyle
{
	public int nameColor = 0xFFFFFF;
	public int valueColor = 0xFFE080;
}
