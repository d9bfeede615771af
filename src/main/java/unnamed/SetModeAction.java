package unnamed;

class SetModeAction implements Action {
    private byte mode;

    SetModeAction(byte mode) {
        this.mode = mode;
    }

    public final void execute() {
        // Mode 0 shows areas and any other mode shows worlds. The menu closes in both cases.
        if(mode == 0)
            MoveDispatcher.getInstance().showAreas(1);
        else
            MoveDispatcher.getInstance().showWorlds(1);
        
    	main.GameScreen.closeMenu();
    }

    /**
     * Leaves mode at 0, so execute shows areas.
     */
    SetModeAction() {
    }
    
    /**
    Thread.sleep abstraction; the argument is not used
    */
    public static void sleep(int ticks) {
        try {
            Thread.sleep(Navigator.frameDelay * 20);
        } catch (InterruptedException e) {
        }

    }
}
