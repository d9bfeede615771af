/*
 * Menu entry for one item: draws the item icon at the centre of a MenuPanel cell and, when it is
 * the selected entry of an active panel, replaces the panel lines with name and level, position,
 * description and GameView's description.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameScreen;

final class ItemMenuEntry extends MenuEntry {

    private final ItemDef item;
    private final int index;

    public ItemMenuEntry(String label, Action action, ItemDef item, int index) {
        super(label, action);
        this.item = item;
        this.index = index;
    }

    @Override
    public final void draw(Graphics g, int x, int y) {
        ImageDrawer.draw(g, this.item.icon, x + MenuPanel.cellSize / 2, y + MenuPanel.cellSize / 2, 3);
    }

    @Override
    public final void activate() {
        // The index is compared with selectedIndex less Timer.itemDefs.length: with 5 defs,
        // selectedIndex 7 matches entry 2.
        if (MenuPanel.active && this.index == MenuPanel.selectedIndex - (Timer.itemDefs).length) {
            MenuPanel.clear();
            MenuPanel.addLine(this.item.name + "(" + this.item.level + Strings.levelSuffix + ")");
            MenuPanel.addLine(Strings.posLabel + GameScreen.formatCoords(this.item.coords[0], this.item.coords[1], false));
            MenuPanel.addLine(this.item.description);
            MenuPanel.addLine(GameView.getDescription());
        }
    }
}
