/*
 * A world actor that hands update and render on to the Sprite it holds; the first two constructors
 * place it at world coordinates, the third also stores tile values, and the empty one leaves every
 * field at its default. Its other fields are plain state with no behaviour here.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TileSprite extends Actor
{
	public int layer;
	public Sprite sprite;
	public int frameIndex;
	public int targetX;
	public int targetY;
	public byte state = 0x0;

	public short tileCode;
	public short tileX;
	public short tileY;
	public short width;
	public boolean visible;
	public boolean blocked;
	public int health;
	public int delay = 0;

	public TileSprite(int worldX, int worldY) {
		x = worldX;
		y = worldY;
	}

	public TileSprite(int worldX, int worldY, int mapRef) {
		x = worldX;
		y = worldY;
		// The first argument feeds both x and tileY, the second feeds y and tileX; the short casts
		// truncate values beyond 16 bits.
		tileY = (short)worldX;
		tileX = (short)worldY;
		tileCode = (short) mapRef;
	}

	public TileSprite() {}

	public final void update()
	{
		// sprite must be set first; no constructor assigns it.
		sprite.update();
	}

	public final void render( Graphics g )
	{
		sprite.render( g );
	}
}
