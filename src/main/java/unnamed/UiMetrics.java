/*
 * The margin scales with Config.scale: scale 2 gives 80 pixels.
 */
package unnamed;

/**
 * Sizes shared by the panels.
 */
public final class UiMetrics
{
	/**
	 * Width left free beside a panel's item strip: 40 pixels, scaled.
	 */
	public static int sideMargin()
	{
		return 40 * Config.scale;
	}
}
