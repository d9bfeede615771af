/*
 * Menu cell that draws tile spriteId from Globals.tiles one pixel in from the cell corner;
 * activating it appends its label to the MenuPanel detail lines.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SpriteButton extends MenuEntry {
   private final int spriteId;

   SpriteButton(String label, Action action, int spriteId) {
      super(label, action);
      this.spriteId = spriteId;
   }

   public final void draw(Graphics g, int x, int y) {
      Globals.tiles.drawTile(this.spriteId, x + 1, y + 1, 0, 3, g);
   }

   /** The label is the detail line of the selected cell (the NPC's name on the -92 map). */
   public final void activate() {
      MenuPanel.addLine(this.label);
   }
}
