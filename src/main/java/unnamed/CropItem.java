/*
 * Menu cell for one entry of Timer.crops, chosen by its slot index. It draws that crop's image
 * centred in the cell and, when it is the selected cell, fills the info panel with name, level,
 * position and total price.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

final class CropItem extends MenuEntry
{
	private final int slot;

	CropItem(String label, Action action, int slot)
	{
		super(label, action);
		this.slot = slot;
	}

	@Override
	public void draw(Graphics g, int x, int y)
	{
		Timer.crops[this.slot].draw(g, 7, x + MenuPanel.cellSize / 2, y + MenuPanel.cellSize / 2, 3);
	}

	@Override
	public void activate()
	{
		if (MenuPanel.active && this.slot == MenuPanel.selectedIndex)
		{
			MenuPanel.clear();
			MenuPanel.addLine(Timer.crops[this.slot].name + "(" + Timer.crops[this.slot].level + Strings.levelWord + ")");
			MenuPanel.addLine(Strings.moneyLabel + GameCanvas.formatPair(Timer.crops[this.slot].position[0], Timer.crops[this.slot].position[1], false));
			// Total price is quantity times unit price, so 5 at 20 each shows 100 before
			// formatting and the unit suffix.
			MenuPanel.addLine(Strings.priceLabel + GameCanvas.formatNumber(Timer.crops[this.slot].quantity * Timer.crops[this.slot].price) + Strings.unitSuffix);
			MenuPanel.addLine(GameView.statusText());
		}
	}
}
