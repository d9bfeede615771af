/*
 * load returns at once while the data task runs on a new thread, so callers cannot assume loading
 * has finished.
 */
package unnamed;

/**
 * Loads the game's bundled data (the town's text of data/h2) on its own thread, when the player
 * enters the lobby.
 */
public final class Loader
{
	public static void load()
	{
		new Thread(new LoadDataTask()).start();
	}
}
