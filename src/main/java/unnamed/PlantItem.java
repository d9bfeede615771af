/*
 * Menu cell for a land slot. It draws the slot record's image with a progress bar beneath it and,
 * when selected, lists health, description, an optional note and a value line in the info panel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class PlantItem extends MenuEntry
{
	private final ItemSlot land;
	private final int slot;
	private final int ripe;

	PlantItem(String label, Action action, ItemSlot land, int slot, int ripe)
	{
		super(label, action);
		this.land = land;
		this.slot = slot;
		this.ripe = ripe;
	}

	@Override
	public void draw(Graphics g, int x, int y)
	{
		ImageDrawer.getRecord(this.land.recordId).draw(g, x + MenuPanel.cellSize / 2, y + MenuPanel.cellSize / 2, 3);
		Bars.fillRect(x + 3, y + MenuPanel.cellSize - (3 * Config.scale), MenuPanel.cellSize - 5, 2 * Config.scale, 1, g);
		// The yellow bar shrinks as progress rises: with cellSize 45 its width is 40 -
		// progress*40/100, so progress 25 leaves 30 pixels over the full-width colour-1 bar.
		Bars.fillRect(x + 3, y + MenuPanel.cellSize - (3 * Config.scale), MenuPanel.cellSize - 5 - this.land.progress * (MenuPanel.cellSize - 5) / 100, 2 * Config.scale, 0xB5B00D, g);
	}

	@Override
	public void activate()
	{
		if (MenuPanel.active && this.slot == MenuPanel.selectedIndex)
		{
			MessageRecord itemInfo = ImageDrawer.getRecord(this.land.recordId);

			MenuPanel.clear();
			// Health is 100 minus progress, so progress 25 reads 75%.
			MenuPanel.addLine(Strings.healthLabel + (100 - this.land.progress) + "%");
			MenuPanel.addLine(itemInfo.text);

			// Skips both a null and an empty note.
			if (this.land.note != null && !this.land.note.equals(""))
			{
				MenuPanel.addLine(this.land.note);
			}

			if (this.ripe == 0)
			{
				MenuPanel.addLine(Strings.healthTexts[2] + ": " + ImageDrawer.describe(itemInfo));
			}
			else
			{
				// A parentId of -2 adds no value line. A non-negative parentId takes the value
				// from that parent record, and any other value takes it from this record.
				if (itemInfo.parentId != -2)
				{
					byte value;

					if (itemInfo.parentId >= 0)
					{
						value = ImageDrawer.getRecord(itemInfo.parentId).value;
					}
					else
					{
						value = itemInfo.value;
					}

					MenuPanel.addLine(Strings.healthTexts[2] + ": " + value);
				}
			}
		}
	}
}
