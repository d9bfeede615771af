/*
 * Base menu row with a label drawn in the screen font; subclasses override draw and activate.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameScreen;

public class MenuEntry {

    public String label;
    public Action action;
    public byte actionId;

    public MenuEntry(String label, Action action) {
        this.label = label;
        this.action = action;
    }

    public MenuEntry(String label, int actionId) {
        this.label = label;
        this.actionId = (byte) actionId;
    }

    /**
     * A set action wins; rows built from an id leave action null, so the id byte is sent instead,
     * narrowed from int so values above 127 wrap.
     */
    public final void trigger() {
        if (action != null) {
            action.execute();
        } else {
            GameScreen.commandSender.sendByte(actionId);
        }
    }

    public void activate() {
    }

    public void draw(Graphics g, int x, int y) {
        GameScreen.font.drawText(g, label, x, y, 2);
    }
}
