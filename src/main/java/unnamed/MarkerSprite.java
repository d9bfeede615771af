/*
 * Keeps a label and a frame counter that runs from 0 to 7. Each animate call advances the counter,
 * wrapping back to 0. Draw uses half of it (0 to 3) to shift the icon and label down, so the
 * marker bobs, and skips markers outside the camera view.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

// labelled map marker with a bobbing icon
public final class MarkerSprite extends Entity {

	private String label;

	private byte frame;

	public MarkerSprite(String label, int x, int y) {
		super((byte) 0);
		this.posX = x;
		this.posY = y;
		this.label = label;
		// random start frame
		this.frame = (byte) ImageDecoder.random(8);
	}

	public final void animate() {
		this.frame = (byte) (this.frame + 1);
		if(this.frame >= 8) {
			this.frame = 0;
		}
	}

	public final void draw(Graphics g) {
		// When settings flag 1 equals 1, markers are hidden entirely.
		if(Settings.getInstance().flags[1] == 1) {
			return;
		}
		Viewport.update();
		// Culls in zoomed coordinates against the camera rectangle, allowing 10 extra pixels below
		// the bottom edge.
		if(this.posX * Actor.zoom < Camera.getInstance().x
				|| this.posX * Actor.zoom > Camera.getInstance().x + GameCanvas.screenWidth
				|| this.posY * Actor.zoom < Camera.getInstance().y
				|| this.posY * Actor.zoom > Camera.getInstance().y + GameCanvas.screenHeight + 10) {
			return;
		}
		g.drawImage(Globals.markerImage, this.posX * Actor.zoom,
				this.posY * Actor.zoom, 3);
		if(MapRenderer.getInstance().markerSprite != null) {
			MapRenderer.getInstance().markerSprite.drawFrame(0, this.posX * Actor.zoom,
					(this.posY - 10 + this.frame / 2) * Actor.zoom, 0, Graphics.HCENTER | Graphics.BOTTOM, g);
		}
		GameCanvas.font.drawString(g, this.label, this.posX * Actor.zoom,
				(this.posY - 32 + this.frame / 2) * Actor.zoom, 2);
	}
}
