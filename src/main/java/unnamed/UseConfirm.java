/*
 * Use modes 0 to 2 go out as 1 to 3; the price comes off the locally held money only when
 * positive, so a zero price leaves it unchanged.
 */
package unnamed;

import main.GameMidlet;

/**
 * Yes of the item-use prompt of ConfirmUseAction: sends the use of the slot's item (packet -24
 * with the use mode) and takes its price from the player's money.
 */
final class UseConfirm implements Action
{
	private final int mode;
	private final int price;
	private final ItemSlot slot;

	UseConfirm(int mode, int price, ItemSlot slot)
	{
		this.mode = mode;
		this.price = price;
		this.slot = slot;
	}

	public final void execute()
	{
		NetworkSender.getInstance().sendSlotMove(slot.itemId, mode + 1);
		if (price > 0)
		{
			GameMidlet.player.setMoney(GameMidlet.player.getMoney() - price);
		}
	}
}
