package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A menu entry drawn as a centred icon.
 */
final class IconButton extends MenuEntry {
    private final PlayerRecord icon;

    /**
     * Constructs a new icon button.
     *
     * @param caption  the caption of the entry.
     * @param action the {@link Action} to perform when the button is
     *                 activated.
     * @param icon   the icon to display.
     */
    IconButton(final String caption, final Action action, final PlayerRecord icon) {
        super(caption, action);
        this.icon = icon;
    }

    /**
     * Draws only the icon, centred on (x, y). The caption is not drawn here.
     */
    public final void draw(final Graphics g, final int x, final int y) {
        ImageDrawer.drawImage(g, icon.image, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }

    /** The caption is the detail line of the selected cell (the player on the ranking grid). */
    public final void activate() {
        MenuPanel.addLine(label);
    }
}
