/*
 * A base for screens that take over packet handling: install puts the scene in PacketHandler's
 * activeScene and keeps the one it replaces in next, and the default handlePacket passes each
 * packet down that chain.
 */
package unnamed;

/**
 * A scene packet -1 opens (Arena, Shop, Battle, NetworkHandler): while it is PacketHandler's active
 * scene, PacketHandler parses the room updates (packet 50) for it, and the scene hands every packet
 * it receives to the handler installed behind it.
 */
abstract class Scene implements PacketListener
{
	public PacketListener next;

	/**
	 * Makes this the active scene, with the handler installed just before (the active scene until
	 * now) behind it; the scene shows its view itself.
	 */
	final void install()
	{
		PacketListener behind = PacketHandler.getInstance().activeScene;
		// Re-installing the scene that is already active keeps its old next, since pointing next
		// at itself would make handlePacket call itself forever.
		if (behind != this)
		{
			next = behind;
		}
		PacketHandler.getInstance().activeScene = this;
	}

	public void handlePacket(PacketBuffer packet)
	{
		if (next != null)
		{
			next.handlePacket(packet);
		}
	}
}
