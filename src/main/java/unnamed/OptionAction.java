package unnamed;

/**
 * Sells the ready animals of one definition (Labels.sellOptions: 50 chickens, 54 fish).
 */
final class OptionAction implements Action
{
	private final int cityId;

	OptionAction(int cityId)
	{
		this.cityId = cityId;
	}

	public void execute()
	{
		new CollectTask(cityId).execute();
	}
}
