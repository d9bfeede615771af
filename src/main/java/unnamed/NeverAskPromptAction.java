/*
 * When run, sets the state of the player given at construction to 0.
 */
package unnamed;

/**
 * "Never ask again" of the sound prompt: from now on sounds are skipped without asking (state 0).
 */
final class NeverAskPromptAction implements Action
{
	private final MusicPlayer player;

	NeverAskPromptAction(MusicPlayer player)
	{
		this.player = player;
	}

	public void execute()
	{
		player.state = 0;
	}
}
