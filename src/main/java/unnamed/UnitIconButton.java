/*
 * A menu row that draws a unit's icon centred in a MenuPanel cell and, when activated while the
 * panel is active and it is the selected row, replaces the panel lines with the unit's name and
 * location.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.Game;

final class UnitIconButton extends MenuEntry {
   private final UnitIcon icon;
   private final int index;

   UnitIconButton(String label, Action action, UnitIcon icon, int index) {
      super(label, action);
      this.icon = icon;
      this.index = index;
   }

   public final void draw(Graphics g, int x, int y) {
      this.icon.draw(g, x + MenuPanel.cellSize / 2, y + MenuPanel.cellSize / 2);
   }

   public final void activate() {
      if (MenuPanel.active && this.index == MenuPanel.selectedIndex) {
         MenuPanel.clear();
         MenuPanel.addLine(this.icon.name);
         MenuPanel.addLine(Strings.locationLabel + Game.formatCoords(this.icon.col, this.icon.row, false));
      }

   }
}
