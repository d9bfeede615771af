/*
 * Unlabelled menu entry that draws a title and five stat lines from a Stats object, in a column
 * half the panel width plus 7 across.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class StatsItem extends MenuEntry
{
	private final Stats stats;

	StatsItem(Action action, Stats stats)
	{
		super(null, action);
		this.stats = stats;
	}

	@Override
	public void draw(Graphics g, int x, int y)
	{
		int textX = MenuPanel.width / 2 + 7;
		GameView.drawText(g, Strings.statLabels[0] + this.stats.title, textX, 11, this.stats.titleColor);
		// Rows step by 17 * Config.scale below 10, so at scale 2 the stat lines fall at 44, 78,
		// 112, 146 and 180, under the title at 11.
		int lineY = 10 + 17 * Config.scale;
		GameView.drawText(g, Strings.statLabels[1], textX, lineY, this.stats.attack);
		lineY += 17 * Config.scale;
		GameView.drawText(g, Strings.statLabels[2], textX, lineY, this.stats.defense);
		lineY += 17 * Config.scale;
		GameView.drawText(g, Strings.statLabels[3], textX, lineY, this.stats.speed);
		lineY += 17 * Config.scale;
		GameView.drawText(g, Strings.statLabels[4], textX, lineY, this.stats.luck);
		lineY += 17 * Config.scale;
		GameView.drawText(g, Strings.statLabels[5], textX, lineY, this.stats.magic);
	}
}
