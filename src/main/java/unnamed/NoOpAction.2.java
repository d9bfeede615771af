package unnamed;

/**
 * execute has no effect, so choosing this action changes nothing.
 */
final class NoOpAction implements Action {
	
	public final void execute() {
	}
}
