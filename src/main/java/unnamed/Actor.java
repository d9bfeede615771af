/*
 * Base for world objects that are also sprites; zoom is one static value shared by every actor,
 * and GameCanvas.setSize writes it.
 */
package unnamed;

/**
 * A world object that moves and draws itself (players, missiles, map objects). zoom is the world
 * to screen factor (Config.scale) the markers draw with.
 */
public abstract class Actor extends GameObject implements Sprite
{
	public static int zoom = 1;
	public short spriteIndex;
}
