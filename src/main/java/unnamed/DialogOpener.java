/*
 * Action that opens its stored Dialog through open(), which resets that box's selection and
 * scroll.
 */
package unnamed;

/**
 * Opens a dialog once the player confirmed (ShowDialogAction).
 */
final class DialogOpener implements Action
{
	private final Dialog dialog;

	DialogOpener(Dialog dialog)
	{
		this.dialog = dialog;
	}

	public void execute()
	{
		dialog.open();
	}
}
