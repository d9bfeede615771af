package unnamed;

import java.io.IOException;

final class LogoutAction implements Action {

    /**
     * The object owning this action.
     */
    private NetUtil owner;

    /**
     * Constructs a new action which leaves the owner's room when activated.
     *
     * @param p the owner.
     */
    LogoutAction(final NetUtil p) {
        owner = p;
    }

    public final void execute() {
        // Input is turned off here and is not turned back on by this action.
        main.GameScreen.inputMode = 0;
        owner.leave();
        ServerCommandSender serverSender = ServerCommandSender.getInstance();
        // A failure to send command 15 is ignored, so the flush, the leave message and the reset
        // still run.
        try {
            serverSender.sendCommand((byte)15);
        }
        catch(IOException ioexception) {
        }
        serverSender.flush();
        ServerCommandSender.getInstance().sendText(NetUtil.leaveMessage);
        if(NetUtil.mode == 2)
            owner.setStatusText("");
        NetUtil.reset();
        main.GameScreen.closeMenu();
    }
}
