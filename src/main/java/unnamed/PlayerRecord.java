/*
 * Filled field by field with no checks; RoomManager lists the name and score and acts on the id.
 */
package unnamed;

/**
 * A player of a list the server sends (friends and rankings of the login, the list of -83): id,
 * name, score and the id of an image that stands for the player.
 */
public final class PlayerRecord
{
	public short id;
	public String name;
	public short score;
	public short image;
}
