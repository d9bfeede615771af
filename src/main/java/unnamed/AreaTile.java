package unnamed;

/**
 * One board of the lobby of games as packet 6 lists it: its id, the players in it and its kind.
 */
public final class AreaTile
{
	/** The board's id, sent back to ask for its tables. */
	public byte id;
	/** The players on the board. */
	public byte playerCount;
	/** The board's kind; it becomes ProtocolSettings.listType when the board is chosen. */
	public byte type;
}
