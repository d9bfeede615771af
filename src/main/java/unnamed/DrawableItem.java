/*
 * A menu entry that can also paint itself, handing each draw call to the unit icon supplied at
 * construction.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class DrawableItem extends MenuEntry {
	
	private final UnitIcon unit;
	
	DrawableItem(String label, Action action, UnitIcon unit) {
		super(label, action);
		this.unit = unit;
	}
	
	public final void draw(Graphics g, int x, int y) {
		unit.draw(g, x, y);
	}
}
