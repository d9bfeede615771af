/*
 * Runs the stored callback on each execute and changes no setting, unlike
 * AlwaysAcceptPromptAction.
 */
package unnamed;

/**
 * "Yes" of the sound prompt: plays the sound this once.
 */
final class AcceptPromptAction implements Action
{
	private final Action callback;

	AcceptPromptAction(Action callback)
	{
		this.callback = callback;
	}

	public void execute()
	{
		callback.execute();
	}
}
