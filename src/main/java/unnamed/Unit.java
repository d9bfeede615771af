/*
 * Advances once per second through update and draws itself through its definition in Timer; animal
 * subclasses call place to set both their logical and drawn positions from the cell their
 * definition names.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A unit of the farm: a cell of the land (packet 61's units: index is its crop, -1 empty; delay the
 * minutes left; animation its stage; mode its ground; the light and shadow flags its troubles) or
 * an animal of the farm (61's entities, see Player, Pet, Monster, Trap: defId is its definition,
 * elapsed its age in seconds, hunger and fillLevel how fed it is in percent, slot its place).
 * x, y are the cell of a land unit and the world pixels of an animal; posX, posY where it is drawn.
 */
public class Unit extends WorldObject
{
	public byte index = -1;
	public short delay;
	public int delayTicks;
	public byte mode;
	public boolean visible = true;
	public boolean hasLight;
	public boolean hasShadow;
	public int defId;
	public int elapsed;
	public int hunger;
	public SpeechBubble bubble;

	public Unit()
	{
	}

	/**
	 * One second passes: the time left of a crop runs down, an animal grows older.
	 */
	public void update()
	{
		// delayTicks stops at 0 while elapsed keeps counting on every call.
		if (delayTicks > 0)
		{
			delayTicks--;
		}
		elapsed++;
	}

	/**
	 * Draws the unit's definition at its position (world pixels times the scale).
	 */
	public void render(Graphics g)
	{
		if (visible)
		{
			// Frame 1 when active, else 0; an unknown defId gets Timer's placeholder definition.
			Timer.getEntry(defId).draw(g, active ? 1 : 0, posX * Config.scale, posY * Config.scale, Graphics.HCENTER | Graphics.BOTTOM);
		}
	}

	/**
	 * Puts an animal on the farm: the cell its definition names, shifted by its number among its
	 * kind so that animals of one kind stand side by side.
	 */
	protected final void place(int number)
	{
		int[] cell = Timer.getItemDef(defId).position;
		int c = Globals.cellSize;
		// With cellSize 16, cell (2, 3) and number 5: x = 32 + 8 + 8 = 48 and y = 48 + 16 - 5 =
		// 59; each further group of four stands about a third of a cell higher.
		x = posX = cell[0] * c + c / 2 + number % 4 * c / 2;
		y = posY = cell[1] * c + c - number / 4 * c / 3;
	}
}
