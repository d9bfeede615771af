/*
 * Keeps one lazily created shared instance; its four flag bytes stay zero until something writes
 * them.
 */
package unnamed;

/**
 * Display settings of the world view, one flag a byte; flag 1 set to 1 hides the zone markers.
 */
public final class Settings
{
	private static Settings instance;
	public final byte[] flags = new byte[4];

	public static Settings getInstance()
	{
		if (instance == null)
		{
			instance = new Settings();
		}
		return instance;
	}
}
