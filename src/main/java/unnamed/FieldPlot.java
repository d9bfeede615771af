/*
 * Mirrors one farm Unit into the fields the farm view reads: follow copies the unit's index,
 * animation and mode as crop, stage and ground. It also fills an ItemSlot from the crop's ItemDef,
 * so the plot can be shown as a planted item. follow runs in the constructor, and the copied
 * values change only when it is called again.
 */
package unnamed;

/**
 * A cell of the farm's land as the farm view draws it: the crop (-1 none), its stage (6 and above:
 * ripe or dead, to be cleared) and the ground frame (34 plowed). It follows its unit (packets 61,
 * 78, 63) until the player works it.
 */
public final class FieldPlot
{
	public static final int PLOWED = 34;

	public final Unit unit;
	public int cropId;
	public int stage;
	public int frame;
	/** The plot as a planted slot (its crop's picture, harm and note) for PlantItem cells. */
	public final ItemSlot slot = new ItemSlot();

	public FieldPlot(Unit unit)
	{
		this.unit = unit;
		follow();
	}

	/**
	 * Takes the crop (the unit's index, made its defId too, which UnitIcon names and draws), stage
	 * (its animation) and ground (its mode) of the unit.
	 */
	public final void follow()
	{
		// The chained assignment also writes the index into the unit's own defId.
		cropId = unit.defId = unit.index;
		stage = unit.animation;
		frame = unit.mode;
		ItemDef crop = Timer.getEntry(cropId);
		// id and itemId both take the crop id; the picture record and the title come from the
		// crop's ItemDef.
		slot.id = slot.itemId = (short) cropId;
		slot.recordId = crop.imageId;
		slot.title = crop.name;
		// the harm of its troubles in percent, half for weeds (light), half for bugs (shadow)
		slot.progress = (unit.hasLight ? 50 : 0) + (unit.hasShadow ? 50 : 0);
	}

	/**
	 * The crop grows over its time and is ripe at stage 6.
	 */
	public final boolean isRipe()
	{
		// A plot with no crop (-1) is never ripe, whatever its stage; stage 5 is still growing.
		return cropId != -1 && stage >= 6;
	}
}
