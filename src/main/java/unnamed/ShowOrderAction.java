/*
 * Builds a notice from the order's name and amount and the crop definition Timer.getCrop finds for
 * the order id; an undefined id gets Timer's placeholder definition.
 */
package unnamed;

import main.GameCanvas;

/**
 * Shows the seeds of one crop in store: name, amount, growth time and the crop's description.
 */
final class ShowOrderAction implements Action
{
	private final BuildOrder order;

	ShowOrderAction(BuildOrder order)
	{
		this.order = order;
	}

	public void execute()
	{
		ItemDef crop = Timer.getCrop(order.id);
		GameCanvas.showNotice(order.name + "\n" + Strings.quantityLabel + order.amount + "\n" + Strings.timerLabel + ": " + crop.durationMinutes + "\n" + crop.description);
	}
}
