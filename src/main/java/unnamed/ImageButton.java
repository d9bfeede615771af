/*
 * A menu button that draws an image loaded from a path next to its text label, plus a static
 * helper that opens the canvas menu list at a vertical offset derived from the row height and the
 * screen scale.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

// Menu button that shows a loaded image instead of a text label.
public final class ImageButton extends MenuButton {

	// ######################################################
	// ############## fields
	// ######################################################

	private Image image;

	// ######################################################
	// ############## public API
	// ######################################################

	public ImageButton (String imagePath, String label, Action callback) {
		super(label, callback, null);
		image = ImageLoader.load(imagePath);
	}

	// ----- drawing ---------------------------------------

	public final void drawImage (Graphics g, int x, int y) {
		// Draws the whole image, untransformed, centered on (x, y).
		g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 0, x, y, Graphics.HCENTER | Graphics.VCENTER);
	}

	// ######################################################
	// ############## static helpers
	// ######################################################

	public static void showMenuList (Vector menuEntries) {
		// For example, a row height of 20 at scale 2 gives an offset of 40.
		int offsetY = MenuStyle.rowHeight * Config.scale;

		// is the soft bar displayed
		if (GameCanvas.softBarVisible) {
			// When the soft bar is shown, a third is added with integer division, so 40 becomes
			// 53.
			offsetY += offsetY / 3;
		}

		// The same value is passed as both the vertical position and the final argument.
		GameCanvas.menu.show(menuEntries, GameCanvas.centerX, offsetY, offsetY);
	}
}
