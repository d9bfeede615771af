/*
 * Menu action that calls reload on the shared ItemList instance.
 */
package unnamed;

final class RefreshAction implements Action
{
	@Override
	public void execute()
	{
		ItemList.getInstance().reload();
	}
}
