package unnamed;

import javax.microedition.lcdui.Graphics;

// frame animation that plays once, optionally following a unit
public final class AnimatedSprite extends GameObject {

	/**
	 * Sheet id, looked up again on every advanceFrame and draw.
	 */
	public short sheetId;
	public short offsetX;
	// y offset from the followed unit
	public short unitOffsetY = 0;
	public int unitId;
	// 0 follows a unit; also selects the Globals list the sprite is removed from
	public byte mode;
	/**
	 * Index into the sheet's frame sequence.
	 */
	private byte frameStep;

	public AnimatedSprite() {
		this.offsetX = 0;
		super.layer = 6;
		this.frameStep = 0;
	}

	/**
	 * Advances one step. Past the last sequence entry, or with no sheet, the sprite removes
	 * itself, e.g. 4 entries: steps 1 to 3 continue and step 4 removes.
	 */
	public final void advanceFrame() {
		SpriteSheet sd = ImageDrawer.getSpriteSheet(this.sheetId);
		if(sd != null) {
			this.frameStep++;
			if(this.frameStep < sd.data.length) {
				return;
			}
		}
		this.remove();
	}

	public final void draw(Graphics g) {
		SpriteSheet sd = ImageDrawer.getSpriteSheet(this.sheetId);
		if(sd != null) {
			if(this.mode == 0) {
				// If the followed unit is gone, the sprite removes itself instead of drawing.
				Actor u = Globals.findUnit(this.unitId);
				if(u == null) {
					this.remove();
					return;
				}
				this.posX = u.posX + this.offsetX;
				this.posY = u.posY + this.unitOffsetY;
			}
			int x = this.posX;
			int y = this.posY;
			Frame frame = sd.frames[sd.data[this.frameStep]];
			for(int i = 0; i < frame.offsetsX.length; i++) {
				byte partId = frame.partIds[i];
				// find the sheet region used by this piece of the frame
				FramePart part = null;
				for(int j = 0; j < sd.parts.length; j++) {
					if(sd.parts[j].id == partId) {
						part = sd.parts[j];
						break;
					}
				}
				// Sheet coordinates and screen positions are all multiplied by Config.scale.
				g.drawRegion(sd.image, part.srcX * Config.scale, part.srcY * Config.scale,
						part.width * Config.scale, part.height * Config.scale, 0,
						x * Config.scale + frame.offsetsX[i] * Config.scale,
						y * Config.scale + frame.offsetsY[i] * Config.scale, 0);
			}
		}
	}

	/**
	 * Mode picks the Globals list. Modes outside 0 to 3 remove nothing.
	 */
	private void remove() {
		switch(this.mode) {
			case 0: {
				Globals.effects.removeElement(this);
				break;
			}
			case 1: {
				Globals.activatableEffects.removeElement(this);
				break;
			}
			case 2: {
				Globals.overlayEffects.removeElement(this);
				break;
			}
			case 3: {
				Globals.groundEffects.removeElement(this);
				break;
			}
		}
	}
}
