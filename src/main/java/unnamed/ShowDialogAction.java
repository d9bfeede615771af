package unnamed;

final class ShowDialogAction implements Action {

    /**
     * The dialog displayed by this action.
     */
    private Dialog dialog;

    /**
     * Constructs a new dialog showing action.
     *
     * @param dialog the dialog that will be displayed by this action.
     */
    public ShowDialogAction(final Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Does not open the dialog directly. It shows a confirmation and passes it a DialogOpener for
     * the dialog.
     */
    public final void execute() {
        Navigator.showConfirm(Labels.buyLabels[2],
                                new DialogOpener(dialog), 1);
    }
}
