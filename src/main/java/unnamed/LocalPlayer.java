package unnamed;

/**
 * Another name of Player2, the class of the local player (GameMidlet.player); the camera reads its
 * direction constants through it.
 */
public final class LocalPlayer extends Player2
{
	private LocalPlayer()
	{
	}
}
