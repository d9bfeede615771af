/*
 * Plain public fields with no logic; the map reader and MapRenderer fill them directly.
 */
package unnamed;

/**
 * A character on the NPC map of packet -92: its type, its id, its name and its cell. id is the id
 * the choice sends; MapRenderer.setMap sets it to npcId.
 */
public final class NpcInfo
{
	public byte type;
	public short npcId;
	public short id;
	public String name;
	public int x;
	public int y;
}
