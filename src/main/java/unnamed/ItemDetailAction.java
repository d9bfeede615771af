/*
 * Holds one shop record and, when run, shows a notice of three lines: its name, its money and gold
 * prices, and the first stat label with its value.
 */
package unnamed;

import main.GameCanvas;

/**
 * Shows what the shop knows of an item: name, prices and stats.
 */
final class ItemDetailAction implements Action
{
	private final ItemRecord item;

	ItemDetailAction(ItemRecord item)
	{
		this.item = item;
	}

	public void execute()
	{
		GameCanvas.showNotice(ItemDatabase.describeRecord(item) + "\n" + Strings.priceLabel
				+ GameCanvas.formatPrice(item.prices[0], item.prices[1], false) + "\n" + Strings.statLabels[0]
				+ ItemDatabase.describeStats(item));
	}
}
