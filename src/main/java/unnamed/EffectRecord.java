/*
 * Plain record filled from packet -64. describe picks the text by kind and falls back to the kind
 * number itself.
 */
package unnamed;

/**
 * One effect an entity offers (packet -64): kind 1 is an item (itemId, label its level
 * or "no item"), kind 2 a value, kind 3 a duration, kind 4 an extra amount.
 */
public final class EffectRecord
{
	public byte kind;
	public short itemId;
	public String label;
	public int value;
	public int duration;
	public int extra;

	/**
	 * The line the effect list shows for this record.
	 */
	public String describe()
	{
		switch (kind)
		{
			case 1:
				return Strings.itemLabel + " " + itemId + " " + label;
			case 2:
				return Strings.moneyLabel + main.GameCanvas.formatNumber(value);
			case 3:
				return main.GameCanvas.formatNumber(duration);
			case 4:
				return "+" + extra;
			default:
				// An unknown kind, for example 7, shows as "7".
				return "" + kind;
		}
	}
}
