/*
 * A menu cell for one BuildOrder. draw paints the crop sprite that Timer.getCrop finds for
 * order.id, centred in a MenuPanel.cellSize square, with the amount near the lower right. activate
 * replaces the MenuPanel's text lines with the order's name, amount, growth minutes and
 * description.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A cell of the seeds in store: the crop's picture with the amount; selected, it writes the name,
 * amount and growth time.
 */
final class QueueMenuEntry extends MenuEntry
{
	private final BuildOrder order;

	QueueMenuEntry(String label, Action action, BuildOrder order)
	{
		super(label, action);
		this.order = order;
	}

	public void draw(Graphics g, int x, int y)
	{
		Timer.getCrop(order.id).drawSprite(g, 7, x + MenuPanel.cellSize / 2, y + MenuPanel.cellSize / 2, Graphics.HCENTER | Graphics.VCENTER);
		main.GameCanvas.font.drawText(g, String.valueOf(order.amount), x + MenuPanel.cellSize - 3, y + MenuPanel.cellSize - Config.fontHeight - 2, 1);
	}

	public void activate()
	{
		// Clearing first keeps the lines of a cell selected earlier from staying on screen.
		MenuPanel.clear();
		MenuPanel.addLine(label);
		MenuPanel.addLine(Strings.quantityLabel + order.amount);
		MenuPanel.addLine(Strings.timerLabel + ": " + Timer.getCrop(order.id).durationMinutes);
		MenuPanel.addLine(Timer.getCrop(order.id).description);
	}
}
