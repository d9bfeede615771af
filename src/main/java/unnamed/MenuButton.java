/*
 * Draws a menu entry as its icon, centred 40 pixels left of the point and half a font line down,
 * with the label drawn at the point itself.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameScreen;

/**
 * Menu entry drawn as an icon with its label beside it.
 */
public class MenuButton extends MenuEntry
{
	public Image icon;

	public MenuButton(String label, Action action, Image icon)
	{
		super(label, action);
		this.icon = icon;
	}

	public void drawImage(Graphics g, int x, int y)
	{
		// An entry without an icon draws only its label.
		if (icon != null)
		{
			g.drawImage(icon, x, y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public void draw(Graphics g, int x, int y)
	{
		drawImage(g, x - 40, y + Config.fontHeight / 2);
		GameScreen.font.drawText(g, label, x, y, 2);
	}
}
