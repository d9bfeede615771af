/*
 * Copies id, type, name and cell from the unit once when built, so later moves do not change col
 * and row; drawing looks the definition up again each time.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The icon of a thing of the farm in the item menu: its id (what the server knows it by), type (the
 * kind of its definition, 4 for targets), name and cell, drawn with its definition's picture.
 */
public final class UnitIcon
{
	public final Unit unit;
	public int id;
	public int type;
	public String name;
	public int col;
	public int row;

	public UnitIcon(Unit unit)
	{
		this.unit = unit;
		id = unit.id;
		type = unit.type;
		ItemDef def = Timer.getItemDef(unit.defId);
		name = def.name.length() > 0 ? def.name : String.valueOf(unit.defId);
		// Cell from the drawn position by integer division: posX 40 with cellSize 16 gives column
		// 2.
		col = unit.posX / Globals.cellSize;
		row = unit.posY / Globals.cellSize;
	}

	/**
	 * Draws the picture centred at (x, y).
	 */
	public void draw(Graphics g, int x, int y)
	{
		Timer.getItemDef(unit.defId).draw(g, 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}
}
