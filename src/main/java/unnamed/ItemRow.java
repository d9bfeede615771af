/*
 * Shows one player from a lookup as a menu row. draw writes the name with the level on the left
 * and the money on the right. activate fills the menu panel with the player's details. The action
 * built in the constructor closes the panel and visits that player's farm.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A row of the player lookup (packet 88): the player's name with level and money; selected, it
 * writes the player's mood, level, money and item; chosen, it visits the player's farm.
 */
final class ItemRow extends MenuEntry
{
	private final GamePlayer player;
	private final byte level;
	private final byte mood;
	private final int money;
	private final short itemId;

	/**
	 * The anonymous action captures the final player parameter, so choosing the row visits the
	 * same player it draws.
	 */
	ItemRow(RowStyle style, final GamePlayer player, byte level, byte mood, int money, short itemId)
	{
		super(player.name, new Action()
		{
			public void execute()
			{
				MenuPanel.getInstance().close();
				ItemList.visitFarm(player.id);
			}
		});
		this.player = player;
		this.level = level;
		this.mood = mood;
		this.money = money;
		this.itemId = itemId;
	}

	public void draw(Graphics g, int x, int y)
	{
		GameCanvas.font.drawText(g, player.name + " (" + level + Strings.levelWord + ")", 6, y, 0);
		GameCanvas.font.drawText(g, GameCanvas.formatNumber(money) + Strings.goldSuffix, GameCanvas.screenWidth - 6, y, 1);
	}

	public void activate()
	{
		// The panel is cleared first, so the four lines below replace what it held rather than
		// adding to it.
		MenuPanel.clear();
		MenuPanel.addLine(Strings.playerPrefix + player.name);
		MenuPanel.addLine(level + Strings.levelWord + " / " + mood);
		MenuPanel.addLine(Strings.moneyLabel + GameCanvas.formatNumber(money) + Strings.goldSuffix);
		// The item's name is looked up with Timer.getUnitInfo by itemId each time the row is
		// activated, not stored in the row.
		MenuPanel.addLine(Strings.itemLabel + ": " + Timer.getUnitInfo(itemId).name);
	}
}
