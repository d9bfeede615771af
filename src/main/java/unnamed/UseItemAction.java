/*
 * Sends a slot-move request for the stored record's id, with value 1.
 */
package unnamed;

final class UseItemAction implements Action
{
	private final MessageRecord record;

	UseItemAction(MessageRecord record)
	{
		this.record = record;
	}

	@Override
	public void execute()
	{
		NetworkSender.getInstance().sendSlotMove(this.record.id, 1);
	}
}
