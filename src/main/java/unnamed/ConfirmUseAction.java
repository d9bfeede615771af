/*
 * Menu action that uses an item slot, sometimes behind a confirmation dialog; either way the same
 * UseConfirm is built from mode, price and slot.
 */
package unnamed;

import main.GameCanvas;
import main.GameMidlet;

final class ConfirmUseAction implements Action
{
	private final ItemSlot slot;
	private final int targetId;
	private final int mode;
	private final int price;

	ConfirmUseAction(ItemSlot slot, int targetId, int mode, int price)
	{
		this.slot = slot;
		this.targetId = targetId;
		this.mode = mode;
		this.price = price;
	}

	@Override
	public void execute()
	{
		MessageRecord record = ImageDrawer.getRecord(this.slot.recordId);

		// The dialog appears only when the target is the current player and either the slot
		// record's state is not available or mode is nonzero; mode also picks the prompt from
		// confirmOptions.
		if (this.targetId == GameMidlet.player.id && (!ImageDrawer.isAvailable(record.stateCode) || this.mode != 0))
		{
			GameCanvas.showConfirm(Strings.confirmOptions[this.mode], new UseConfirm(this.mode, this.price, this.slot));
		}
		else
		{
			new UseConfirm(this.mode, this.price, this.slot).execute();
		}
	}
}
