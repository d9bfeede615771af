/*
 * Singleton screen over the data ItemList holds (plots, units, entities, messages) and over
 * Timer's walk. handleInput moves a cursor through the selectable things or picks the thing
 * nearest a touch, then lets Counters handle the soft keys and fire. tick updates units every 20
 * frames, steps the walker, ages labels and scrolls the camera to the selection. paint draws world
 * content translated by the camera, then the title bar, the messages and the soft bar in screen
 * space.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The screen of the farm (ItemList.apply): the cells of its land with their crops and troubles, its
 * animals with their bubbles and labels, the walk of the farmer and the farm's messages. The keys
 * move the selection over the cells and animals (Globals.selectedObject); fire opens the item
 * menu to use an item on the selected one; the left soft key lists the player's items, the visits
 * and the tool's main menu; the right one goes home. Positions are world pixels; the view scrolls through the camera (as the flag icons
 * readUnit and readEntity show).
 */
public final class FarmView extends Counters
{
	private static FarmView instance;
	/**
	 * Floating labels from addLabel; tick drops each one once it is no longer visible.
	 */
	private final Vector labels = new Vector();
	/**
	 * Index into selectable(); it is -1 until the first move, so the first press of either left or
	 * right selects index 0.
	 */
	private int cursor = -1;
	/**
	 * The farmer's drawn position in world pixels; (0,0) means it has not been placed yet.
	 */
	private final Point walker = new Point();

	public static FarmView getInstance()
	{
		if (instance == null)
		{
			instance = new FarmView();
		}
		return instance;
	}

	private FarmView()
	{
		Action items = new Action()
		{
			public void execute()
			{
				ItemList.show();
			}
		};
		menuList = new Vector();
		menuList.addElement(new MenuEntry(Strings.itemLabel, new Action()
		{
			public void execute()
			{
				Inventory.getInstance().show();
			}
		}));
		// The visit entry and the main menu entries copied below are fixed at construction, so
		// later changes to MainMenu's list do not appear here.
		menuList.addElement(new MenuEntry(Strings.visitLabel, new StepSequence()));
		Vector tool = MainMenu.getInstance().entries;
		for (int i = 0; i < tool.size(); i++)
		{
			menuList.addElement(tool.elementAt(i));
		}
		// Because menuList is set, the left key opens the list and only fire runs this entry.
		primaryEntry = new MenuEntry(Strings.selectLabel, items);
		secondaryEntry = new MenuEntry(Strings.backLabel, new Action()
		{
			public void execute()
			{
				GameCanvas.showHome();
			}
		});
	}

	/**
	 * A text that rises over the point of the farm for two seconds.
	 */
	public void addLabel(int x, int y, String text)
	{
		FloatingText label = new FloatingText(40, text, (byte) 1);
		// Raised half a cell above the given point.
		label.setPosition(x, y - Globals.cellSize / 2);
		labels.addElement(label);
	}

	/**
	 * The cells and animals the selection goes through: the cells first.
	 */
	private static Vector selectable()
	{
		Vector v = new Vector();
		for (int i = 0; i < ItemList.units.size(); i++)
		{
			v.addElement(ItemList.units.elementAt(i));
		}
		for (int i = 0; i < ItemList.entities.size(); i++)
		{
			v.addElement(ItemList.entities.elementAt(i));
		}
		return v;
	}

	public void handleInput()
	{
		// Right and left step by one. Down and up step by a row of columns: the map width less
		// both margins, at least 1. For example, width 12 with margins 1 and 1 moves 10.
		int move = GameCanvas.isKeyPressed(6) ? 1 : GameCanvas.isKeyPressed(4) ? -1 : 0;
		if (GameCanvas.isKeyPressed(8) || GameCanvas.isKeyPressed(2))
		{
			int columns = Math.max(1, Globals.mapWidth - World.marginLeft - World.marginRight);
			move = GameCanvas.isKeyPressed(8) ? columns : -columns;
		}
		if (move != 0 && ItemList.units.size() + ItemList.entities.size() > 0)
		{
			Vector things = selectable();
			// Clamped to the list, so a move past either end stops at the first or last thing.
			cursor = Math.max(0, Math.min(things.size() - 1, cursor + move));
			Globals.selectedObject = things.elementAt(cursor);
		}
		// Touches on the bottom bar are left to the soft keys.
		if (GameCanvas.pointerPressed && GameCanvas.touchY < GameCanvas.screenHeight - GameCanvas.bottomBarHeight)
		{
			Vector things = selectable();
			Camera camera = Camera.getInstance();
			// Screen to world: the camera offset is added and the sum is divided by the scale.
			int wx = (GameCanvas.touchX + camera.viewX) / Config.scale;
			int wy = (GameCanvas.touchY + camera.viewY) / Config.scale;
			int best = -1;
			// Only things closer than one cell qualify, compared as squared distances to a point
			// half a cell above posY; the nearest one wins.
			int bestDistance = Globals.cellSize * Globals.cellSize;
			for (int i = 0; i < things.size(); i++)
			{
				Unit unit = (Unit) things.elementAt(i);
				int dx = unit.posX - wx;
				int dy = unit.posY - Globals.cellSize / 2 - wy;
				if (dx * dx + dy * dy < bestDistance)
				{
					best = i;
					bestDistance = dx * dx + dy * dy;
				}
			}
			if (best >= 0)
			{
				// The press is consumed so that nothing else handles it.
				GameCanvas.pointerPressed = false;
				cursor = best;
				Globals.selectedObject = things.elementAt(best);
			}
		}
		super.handleInput();
	}

	public void tick()
	{
		// Units update once every 20 frames, while the walker, labels and bubbles move every
		// frame.
		if (GameCanvas.frameTick % 20 == 0)
		{
			for (int i = 0; i < ItemList.units.size(); i++)
			{
				((Unit) ItemList.units.elementAt(i)).update();
			}
			for (int i = 0; i < ItemList.entities.size(); i++)
			{
				((Unit) ItemList.entities.elementAt(i)).update();
			}
		}
		walk();
		// The loop runs backwards so that removing a label does not skip the next one.
		for (int i = labels.size() - 1; i >= 0; i--)
		{
			FloatingText label = (FloatingText) labels.elementAt(i);
			label.update();
			if (!label.visible)
			{
				labels.removeElementAt(i);
			}
		}
		for (int i = 0; i < ItemList.entities.size(); i++)
		{
			Unit unit = (Unit) ItemList.entities.elementAt(i);
			if (unit.bubble != null)
			{
				unit.bubble.update();
			}
			if (unit.label != null)
			{
				unit.label.update();
			}
		}
		scroll();
	}

	/**
	 * The farmer walks a few pixels towards the next point of Timer's walk.
	 */
	private void walk()
	{
		if (Timer.state != 1 || Timer.pathIndex >= Timer.path.size())
		{
			return;
		}
		Point to = (Point) Timer.path.elementAt(Timer.pathIndex);
		// At the first point the walker is placed there directly instead of walking from the
		// origin.
		if (Timer.pathIndex == 0 && walker.x == 0 && walker.y == 0)
		{
			walker.x = to.x;
			walker.y = to.y;
		}
		// At most 2 pixels per axis each tick: from x 0 to x 5 takes three ticks (2, 4, 5).
		walker.x += Math.max(-2, Math.min(2, to.x - walker.x));
		walker.y += Math.max(-2, Math.min(2, to.y - walker.y));
		if (walker.x == to.x && walker.y == to.y)
		{
			// Timer advances only on arrival; walk stops once pathIndex passes the end of the
			// path.
			Timer.nextPoint();
		}
	}

	/**
	 * Keeps the selected thing in view.
	 */
	private static void scroll()
	{
		Camera camera = Camera.getInstance();
		if (Globals.selectedObject instanceof Unit)
		{
			Unit unit = (Unit) Globals.selectedObject;
			int sx = unit.posX * Config.scale - camera.viewX;
			int sy = unit.posY * Config.scale - camera.viewY;
			int top = Config.fontHeight + 4;
			int bottom = GameCanvas.screenHeight - GameCanvas.bottomBarHeight - 2 * Config.fontHeight;
			// The camera recentres only when the unit nears an edge, so small moves don't scroll;
			// viewX never goes below 0.
			if (sx < Globals.cellSize || sx > GameCanvas.screenWidth - Globals.cellSize)
			{
				camera.viewX = Math.max(0, unit.posX * Config.scale - GameCanvas.centerX);
			}
			if (sy < top + Globals.cellSize * Config.scale || sy > bottom)
			{
				// viewY can go down to -top, so the first row stays clear of the title bar.
				camera.viewY = Math.max(-top, unit.posY * Config.scale - GameCanvas.centerY);
			}
		}
	}

	public void show()
	{
		Camera camera = Camera.getInstance();
		camera.viewX = 0;
		// The view starts shifted down by the height of the title bar.
		camera.viewY = -(Config.fontHeight + 4);
		super.show();
	}

	public void paint(Graphics g)
	{
		int s = Config.scale;
		int c = Globals.cellSize * s;
		Camera camera = Camera.getInstance();
		g.setColor(0x305020);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// Until the reverse translate, everything is drawn at scaled world positions offset by the
		// camera.
		g.translate(-camera.viewX, -camera.viewY);
		for (int i = 0; i < ItemList.plots.size(); i++)
		{
			FieldPlot plot = (FieldPlot) ItemList.plots.elementAt(i);
			Unit unit = plot.unit;
			// Plots use unit.x and unit.y as cell indexes times the scaled cell size, while
			// entities use posX and posY in pixels.
			int x = unit.x * c;
			int y = unit.y * c;
			g.setColor(plot.frame == FieldPlot.PLOWED ? 0x704818 : 0x8A6A3A);
			g.fillRect(x + 1, y + 1, c - 2, c - 2);
			// A hidden cell still has its soil drawn, but no crop or icons.
			if (!unit.visible)
			{
				continue;
			}
			if (plot.cropId != -1)
			{
				Timer.getEntry(plot.cropId).draw(g, plot.stage, x + c / 2, y + c - 2, Graphics.HCENTER | Graphics.BOTTOM);
				if (plot.isRipe())
				{
					g.setColor(0xFFE040);
					g.drawRect(x + 2, y + 2, c - 5, c - 5);
				}
			}
			if (unit.hasLight)
			{
				ItemList.iconSheet.drawFrame(0, x + 1, y + 1, 0, Graphics.TOP | Graphics.LEFT, g);
			}
			if (unit.hasShadow)
			{
				ItemList.iconSheet.drawFrame(1, x + c - 1, y + 1, 0, Graphics.TOP | Graphics.RIGHT, g);
			}
		}
		for (int i = 0; i < ItemList.entities.size(); i++)
		{
			Unit unit = (Unit) ItemList.entities.elementAt(i);
			unit.render(g);
			int x = unit.posX * s;
			int y = unit.posY * s;
			for (int f = 0; f < 2; f++)
			{
				if (unit.flags[f])
				{
					ItemList.entitySheet.drawFrame(f, x + 2 + f * 10 * s, y - c, 0, Graphics.TOP | Graphics.LEFT, g);
				}
			}
			if (unit.bubble != null)
			{
				unit.bubble.drawAt(g, unit.bubble.x * s, unit.bubble.y * s);
			}
			drawLabel(g, unit.label);
		}
		if (Globals.selectedObject instanceof Unit)
		{
			Unit unit = (Unit) Globals.selectedObject;
			g.setColor(0xFFFFFF);
			g.drawRect(unit.posX * s - c / 2, unit.posY * s - c, c - 1, c - 1);
		}
		if (Timer.state == 1)
		{
			g.setColor(0x3050FF);
			g.fillArc(walker.x * s - 4 * s, walker.y * s - 12 * s, 8 * s, 8 * s, 0, 360);
			g.fillRect(walker.x * s - 3 * s, walker.y * s - 5 * s, 6 * s, 5 * s);
		}
		for (int i = 0; i < labels.size(); i++)
		{
			drawLabel(g, (FloatingText) labels.elementAt(i));
		}
		// The translate is undone so that the header, the messages and the soft bar stay fixed on
		// screen.
		g.translate(camera.viewX, camera.viewY);
		g.setColor(0x203010);
		g.fillRect(0, 0, GameCanvas.screenWidth, Config.fontHeight + 4);
		GameCanvas.titleFont.drawText(g, Labels.mainMenuItems[1] + " " + ItemList.roomId, GameCanvas.centerX, 2, 2);
		// Messages stack up from the bottom bar, so the last one sits just above it.
		int y = GameCanvas.screenHeight - GameCanvas.bottomBarHeight - ItemList.messages.size() * (Config.fontHeight + 2);
		for (int i = 0; i < ItemList.messages.size(); i++)
		{
			GameCanvas.bodyFont.drawText(g, (String) ItemList.messages.elementAt(i), 4, y, 0);
			y += Config.fontHeight + 2;
		}
		super.paint(g);
	}

	private static void drawLabel(Graphics g, FloatingText label)
	{
		// Style 0 uses the title font and any other style the normal font; positions are scaled
		// world pixels, drawn centred.
		if (label != null && label.visible)
		{
			(label.style == 0 ? GameCanvas.titleFont : GameCanvas.font).drawText(g, label.text, label.x * Config.scale, label.y * Config.scale, 2);
		}
	}
}
