/*
 * Maps a screen number to the screen it opens; only SHOP is handled, and other numbers do nothing.
 */
package unnamed;

import main.GameMidlet;

/**
 * Opens the screens the menus name by number: 9 is the shop, on the group it shows (ItemPanel.mode,
 * the last group the server opened it on), for the local player; that group is the panel state 8
 * goes back to (GameView.selectedId).
 */
public final class ScreenManager
{
	public static final int SHOP = 9;
	private static ScreenManager instance;

	public static ScreenManager getInstance()
	{
		if (instance == null)
		{
			instance = new ScreenManager();
		}
		return instance;
	}

	public final void showScreen(int screen)
	{
		if (screen == SHOP)
		{
			ItemPanel panel = ItemPanel.getInstance();
			// The panel's current mode is copied to GameView.selectedId before the panel is
			// reopened on that mode, so the two agree.
			GameView.selectedId = panel.mode;
			panel.open(panel.mode, GameMidlet.player);
			panel.open(GameMidlet.player);
		}
	}
}
