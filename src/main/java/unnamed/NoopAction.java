package unnamed;

/**
 * Action that does nothing, for entries that need an action but no effect.
 */
final class NoopAction implements Action
{
	@Override
	public void execute()
	{
	}
}
