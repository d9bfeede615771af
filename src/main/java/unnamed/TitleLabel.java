package unnamed;

import javax.microedition.lcdui.Graphics;

// menu entry drawn with the centered title background sprite
final class TitleLabel extends MenuEntry {

	TitleLabel(String title) {
		super(title, 1);
	}

	public final void draw(Graphics g, int x, int y) {
		// Anchor 3 centres the background on x, y. The title text itself isn't drawn here.
		World.titleBackground.drawFrame(0, x, y, 0, 3, g);
	}
}
