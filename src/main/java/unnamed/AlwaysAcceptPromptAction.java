/*
 * Sets MusicPlayer state to 1 before running the callback, so the callback already sees the new
 * state.
 */
package unnamed;

/**
 * "Always" of the sound prompt: stops asking (MusicPlayer state 1) and plays the sound.
 */
final class AlwaysAcceptPromptAction implements Action
{
	private final Action callback;

	AlwaysAcceptPromptAction(Action callback)
	{
		this.callback = callback;
	}

	public void execute()
	{
		MusicPlayer.instance.state = 1;
		callback.execute();
	}
}
