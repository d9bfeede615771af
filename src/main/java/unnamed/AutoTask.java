/*
 * Each update moves the figure along its slots, limiting each axis to step pixels; render draws it
 * as a head and a body. init reads the attached player, so attach must come before init.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A figure that walks to a player (packet 87, kept in GameView.units): it starts left of the
 * player and walks through its slots (points, world pixels) to the last one; when active it then
 * stays beside the player, and with kiss set it kisses (a heart over the two). state is 1 while
 * walking and 0 once there; index is the slot it came from (-1 none yet); step its pixels a tick.
 */
public final class AutoTask implements Sprite
{
	public Point[] slots = new Point[0];
	public int count;
	public int state;
	public int index = -1;
	public boolean active;
	public boolean kiss;
	public int kind;
	public int x;
	public int y;
	private int step = 1;
	private GamePlayer player;

	public void attach(GamePlayer player)
	{
		this.player = player;
	}

	/**
	 * Two slots: the start, left of the player, and the end (set by the caller).
	 */
	public void init()
	{
		count = 2;
		slots = new Point[count];
		// At scale 2 the start is 140 px left of the player.
		slots[0] = new Point(player.x - 70 * Config.scale, player.y);
		slots[1] = new Point(player.x, player.y);
		x = slots[0].x;
		y = slots[0].y;
	}

	public void setStep(int step)
	{
		// Stored in world pixels: 3 at scale 2 moves up to 6 px per axis each update.
		this.step = step * Config.scale;
	}

	/**
	 * When active and done walking, the figure keeps to the side it is on, 20 px times the scale
	 * from the player: at x 130 beside a player at 100, with scale 1, it settles at 120.
	 */
	public void update()
	{
		if (state == 1)
		{
			// index + 1 names the next slot, so state 1 with index -1 heads for slot 0.
			Point to = slots[index + 1];
			// Each axis moves at most step. From (0,0) to (10,4) with step 3, the figure passes
			// (3,3), (6,4), (9,4) and (10,4).
			x += Math.max(-step, Math.min(step, to.x - x));
			y += Math.max(-step, Math.min(step, to.y - y));
			if (x == to.x && y == to.y)
			{
				index++;
				// Reaching the last slot ends the walk.
				if (index + 1 >= count)
				{
					state = 0;
				}
			}
		}
		else if (active && player != null)
		{
			// stays beside the player it came for
			x = player.x + (x > player.x ? 1 : -1) * 20 * Config.scale;
			y = player.y;
		}
	}

	public void render(Graphics g)
	{
		g.setColor(kind == 2 ? 0xFF80C0 : 0x80C0FF);
		g.fillArc(x - 4, y - 16, 8, 8, 0, 360);
		g.fillRect(x - 3, y - 8, 6, 8);
		// The heart blinks, on for 10 frames and off for 10, halfway between the figure and the
		// player.
		if (kiss && state == 0 && (GameCanvas.frameTick / 10) % 2 == 0)
		{
			GameCanvas.titleFont.drawText(g, "<3", (x + player.x) / 2, y - 30, 2);
		}
	}
}
