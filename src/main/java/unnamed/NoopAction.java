package unnamed;

/**
 * Action that does nothing, for entries that need an action but no effect.
 * execute has no effect, so choosing this action changes nothing.
 */
final class NoopAction implements Action
{
	@Override
	public final void execute()
	{
	}
}
