/*
 * Wraps one definition id; each execute makes a fresh CollectTask for that id and runs it at once,
 * on the caller's thread.
 */
package unnamed;

/**
 * Sells the ready animals of one definition (Labels.sellOptions: 50 chickens, 54 fish).
 */
final class OptionAction implements Action
{
	private final int defId;

	OptionAction(int defId)
	{
		this.defId = defId;
	}

	public void execute()
	{
		new CollectTask(defId).execute();
	}
}
