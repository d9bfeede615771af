/*
 * Plain fields set by the packet reader; toString joins id, the nibbles as low/high, the label,
 * then " *" for firstBit and " +" for secondBit.
 */
package unnamed;

/**
 * One table of a board as packet 7 lists it: the two nibbles of its seat byte, the two flag bits
 * and its value with the text made of it.
 */
public final class WorldEntry
{
	public byte id;
	public byte lowNibble;
	public byte highNibble;
	public boolean firstBit;
	public boolean secondBit;
	public int value;
	public String label;

	/**
	 * The table's row of the table list, e.g. "3  2/4  1.000 người *".
	 */
	public final String toString()
	{
		return id + "  " + lowNibble + "/" + highNibble + "  " + label + (firstBit ? " *" : "") + (secondBit ? " +" : "");
	}
}
