package unnamed;

/**
 * How a row of a list (ItemRow) draws; the rows draw in the font's own colours.
 */
public final class RowStyle
{
}
