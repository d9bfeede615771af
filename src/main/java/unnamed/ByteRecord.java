/*
 * Plain mutable holder of seven byte-sized values, with no behavior.
 */
package unnamed;

public final class ByteRecord
{
	public byte type;
	public byte count;
	public byte posX;
	public byte posY;
	public byte rank;
	public byte mode;
	public byte extra;
}
