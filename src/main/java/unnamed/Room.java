/*
 * Holds only a fixed id; RoomManager.getRoom makes one per id.
 */
package unnamed;

/**
 * A room of the town kept by RoomManager; the player is in the one whose id is current.
 */
public final class Room
{
	public final int id;

	public Room(int id)
	{
		this.id = id;
	}
}
