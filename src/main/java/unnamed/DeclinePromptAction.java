/*
 * Running it only calls stopMusic on the shared MusicPlayer; the action stores nothing.
 */
package unnamed;

/**
 * "No" of the sound prompt: the sound is not played, and the music still playing stops; the next
 * sound asks again.
 */
final class DeclinePromptAction implements Action
{
	DeclinePromptAction(Action callback)
	{
	}

	public void execute()
	{
		MusicPlayer.instance.stopMusic();
	}
}
