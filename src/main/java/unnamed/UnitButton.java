/*
 * Menu cell for entry unitIndex of Timer.units. draw centres its sprite in a MenuPanel cell.
 * activate works only while the menu is active and this is the selected index; it then replaces
 * the detail lines with name and level, location, total price and the shared info line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.Game;

final class UnitButton extends MenuEntry {
   private final int unitIndex;

   UnitButton(String label, Action action, int unitIndex) {
      super(label, action);
      this.unitIndex = unitIndex;
   }

   public final void draw(Graphics g, int x, int y) {
      Timer.units[this.unitIndex].drawSprite(g, 7, x + MenuPanel.cellSize / 2, y + MenuPanel.cellSize / 2, 3);
   }

   public final void activate() {
      if (MenuPanel.active && this.unitIndex == MenuPanel.selectedIndex) {
         MenuPanel.clear();
         MenuPanel.addLine(Timer.units[this.unitIndex].name + "(" + Timer.units[this.unitIndex].level + Strings.levelLabel + ")");
         MenuPanel.addLine(Strings.locationLabel + Game.formatCoords(Timer.units[this.unitIndex].position[0], Timer.units[this.unitIndex].position[1], false));
         // The total is count times unitPrice, so 3 units at 20 give 60.
         MenuPanel.addLine(Strings.priceLabel + Game.formatNumber(Timer.units[this.unitIndex].count * Timer.units[this.unitIndex].unitPrice) + Strings.goldSuffix);
         MenuPanel.addLine(GameView.getInfoLine());
      }

   }
}
