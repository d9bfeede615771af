/*
 * The private constructor means no LocalPlayer can be made from outside this class.
 */
package unnamed;

/**
 * Another name of GamePlayer, the class of the local player (GameMidlet.player); the camera reads its
 * direction constants through it.
 */
public final class LocalPlayer extends GamePlayer
{
	private LocalPlayer()
	{
	}
}
