/*
 * Menu entry that draws an icon, a title and a subtitle at x, all placed from y + height / 2 -
 * fontHeight. The title sits there, the subtitle lineGap higher and the icon a further 5 pixels
 * up. With height 60, fontHeight 12 and lineGap 4, the title is at y + 18, the subtitle at y + 14
 * and the icon at y + 9.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.Game;

final class LabelButton extends MenuEntry {
   private final LabelInfo info;
   private final int height;
   private final String title;
   private final String subtitle;

   LabelButton(String label, Action action, LabelInfo info, int height, String title, String subtitle) {
      super(label, action);
      this.info = info;
      this.height = height;
      this.title = title;
      this.subtitle = subtitle;
   }

   public final void draw(Graphics g, int x, int y) {
      ImageDrawer.drawImage(g, this.info.iconId, x, y + this.height / 2 - Config.fontHeight - Config.lineGap - 5, 33);
      Game.titleFont.drawText(g, this.title, x, y + this.height / 2 - Config.fontHeight, 2);
      Game.bodyFont.drawText(g, this.subtitle, x, y + this.height / 2 - Config.fontHeight - Config.lineGap, 2);
   }
}
