package unnamed;

final class RefreshAction2 implements Action {
	
	/**
	 * Only refreshes the globals; no menu is closed or shown.
	 */
	public final void execute() {
		Globals.refresh();
	}
}
