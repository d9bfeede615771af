/*
 * Callers advance implementers with update and draw them with render.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something that advances itself once a tick and draws itself at its own position.
 */
public interface Sprite
{
	void update();

	void render(Graphics g);
}
