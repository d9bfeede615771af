/*
 * Menu cell for an ItemInfo. draw shows ids below 50 as a crop sprite and other ids through their
 * unit info's image, both centred in the cell. activate fills the detail lines only while the menu
 * is active and this button's index is the selected one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.Game;

final class ItemButton extends MenuEntry {
   private final ItemInfo info;
   private final int index;

   ItemButton(String label, Action action, ItemInfo info, int index) {
      super(label, action);
      this.info = info;
      this.index = index;
   }

   public final void draw(Graphics g, int x, int y) {
      if (this.info.id < 50) {
         Timer.getCrop(this.info.id).drawSprite(g, 7, x + MenuPanel.cellSize / 2, y + MenuPanel.cellSize / 2, 3);
      } else {
         ImageDrawer.drawImage(g, Timer.getUnitInfo(this.info.id).imageId, x + MenuPanel.cellSize / 2, y + MenuPanel.cellSize / 2, 3);
      }
   }

   public final void activate() {
      if (MenuPanel.active && this.index == MenuPanel.selectedIndex) {
         MenuPanel.clear();
         MenuPanel.addLine(this.info.name);
         MenuPanel.addLine(Strings.quantityLabel + this.info.count);
         // The price line shows prices[0] times count, so 15 times 4 gives 60.
         MenuPanel.addLine(Strings.priceLabel + Game.formatNumber(this.info.prices[0] * this.info.count) + Strings.goldSuffix);
         MenuPanel.addLine(GameView.getInfoLine());
      }

   }
}
