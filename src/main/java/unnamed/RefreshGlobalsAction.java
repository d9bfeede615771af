/*
 * A stateless Action, so one instance can serve any number of menu entries.
 */
package unnamed;

final class RefreshGlobalsAction implements Action {
	
	/**
	 * Only refreshes the globals; no menu is closed or shown.
	 */
	public final void execute() {
		Globals.refresh();
	}
}
