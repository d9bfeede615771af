/*
 * show stores the entity, the target and the records, then opens MenuPanel with one entry per
 * record. apply later checks the index against the stored records and writes the packet. Entries
 * carry list positions, so the stored records must stay as they were between show and apply.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * The effects an entity offers (packet -64) shown as a menu list; choosing one (ApplyItemAction)
 * sends it back for the current target, the player of the -64, as a -64 packet: entity id, target
 * id, effect index.
 */
public final class EffectManager extends BasePacketHandler
{
	private static EffectManager instance;
	public int entityId;
	public Vector effects = new Vector();

	public static EffectManager getInstance()
	{
		if (instance == null)
		{
			instance = new EffectManager();
		}
		return instance;
	}

	/**
	 * Lists the records, one entry each; the entry's id is the record's index.
	 */
	public void show(int entityId, short playerId, Vector records)
	{
		this.entityId = entityId;
		GameCanvas.currentTarget = playerId;
		this.effects = records;
		Vector entries = new Vector();
		for (int i = 0; i < records.size(); i++)
		{
			EffectRecord record = (EffectRecord) records.elementAt(i);
			// Each entry carries the record's list position, cast to short.
			entries.addElement(new MenuEntry(record.describe(), new ApplyItemAction((short) i)));
		}
		MenuPanel.getInstance().open(new String[] {Strings.sceneTitle}, new Vector[1], entries);
		MenuPanel.getInstance().refresh();
	}

	/**
	 * Sends the effect of the given index for the target.
	 */
	public void apply(int target, short index)
	{
		// An index outside the stored list sends nothing.
		if (index < 0 || index >= effects.size())
		{
			return;
		}
		beginPacket((byte) -64);
		writeInt(entityId);
		writeInt(target);
		writeShort(index);
		endPacket();
	}
}
