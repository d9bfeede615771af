/*
 * Opening the shop installs the scene packet handler, then the shop scene, and brings up the game
 * view unless the inventory is showing.
 */
package unnamed;

/**
 * The shop scene of packet -1 state 9 (then the town or the inventory): its packets go on to
 * ScenePacketHandler.
 */
public final class Shop extends Scene
{
	private static final Shop instance = new Shop();

	public static void open()
	{
		ScenePacketHandler.install();
		instance.install();
		// an open inventory stays: state 9 reads Inventory.visible and shows it again
		if (!Inventory.visible)
		{
			GameView.open();
		}
	}
}
