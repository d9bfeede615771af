/*
 * A short-lived effect placed in world units with setPosition. Each update lifts it one unit and
 * counts its life down, and at zero it hides and removes itself. draw turns the world point into
 * screen pixels with Config.scale and the camera.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * A text or an image at a point of the world that rises slowly and goes away after its life in
 * frames.
 */
public class FloatingText extends Effect
{
	public int x;
	public int y;
	public int life;
	public String text;
	public Image image;
	public byte style;

	public FloatingText(int life, String text, byte style)
	{
		this.life = life;
		this.text = text;
		this.style = style;
		this.visible = true;
	}

	public FloatingText(int life, Image image)
	{
		this.life = life;
		this.image = image;
		this.visible = true;
	}

	public final void setPosition(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public void update()
	{
		// y falls by one on each update, so a life of 30 rises 30 world units.
		y--;
		// Pre-decrement: a life of 1 ends on the first update, and a life of 0 or less ends at
		// once.
		if (--life <= 0)
		{
			visible = false;
			remove();
		}
	}

	public void draw(Graphics g)
	{
		if (!visible)
		{
			return;
		}
		// World to screen: scale up, then subtract the camera's view, e.g. x 50 at scale 2 with
		// viewX 40 draws at 60.
		int sx = x * Config.scale - Camera.getInstance().viewX;
		int sy = y * Config.scale - Camera.getInstance().viewY;
		// An image is drawn in place of the text, hanging with its bottom centre at the point;
		// without one, style 0 uses the title font, any other style the normal font, centred.
		if (image != null)
		{
			g.drawImage(image, sx, sy, Graphics.HCENTER | Graphics.BOTTOM);
		}
		else
		{
			(style == 0 ? GameCanvas.titleFont : GameCanvas.font).drawText(g, text, sx, sy, 2);
		}
	}
}
