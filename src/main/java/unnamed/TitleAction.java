/*
 * Stateless: every execute shows the main menu's current entries again.
 */
package unnamed;

/**
 * The title row of a sub-menu: goes back to the tool's main menu.
 */
final class TitleAction implements Action
{
	public final void execute()
	{
		ImageButton.showMenuList(MainMenu.getInstance().entries);
	}
}
