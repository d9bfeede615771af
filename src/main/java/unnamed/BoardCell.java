/*
 * Plain data holder; value starts at 0 and selected starts false.
 */
package unnamed;

/**
 * A cell of the 8x8 field of the field game: its value from the server and whether the player
 * selected it for the next move.
 */
public final class BoardCell
{
	public byte value;
	public boolean selected;
}
