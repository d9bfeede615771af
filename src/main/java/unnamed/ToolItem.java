/*
 * Menu entry drawn as an icon from ItemList.iconSheet at the given cell position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ToolItem extends MenuEntry
{
	ToolItem(String label, Action action)
	{
		super(label, action);
	}

	@Override
	public void draw(Graphics g, int x, int y)
	{
		ItemList.iconSheet.draw(1, x, y, 0, 3, g);
	}
}
