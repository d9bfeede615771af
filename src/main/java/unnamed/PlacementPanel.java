package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;

/**
 * The map builder of the chat-panel game: a grid of 24-pixel cells with the map's objects, a
 * cursor moved by the arrow keys and a chosen cell (fire). Its menu (left soft key) places a new
 * object of a kind on the map at the cursor (CreateMapAction, packet -74), moves the object of the
 * chosen cell (StartMapAction, then OK sends packet -66), names the map (SetNameAction) and sends
 * the game's moves; the right soft key leaves the board.
 */
public final class PlacementPanel extends Config implements InputListener
{
	private static final int CELL = 24;

	private int sizeX;
	private int sizeY;
	private int pendingX = -1;
	private int pendingY = -1;
	private boolean xReady;
	private boolean yReady;
	private int mode;
	private String mapName = "";

	/** The map's objects (MapObject, x and y in pixels). */
	public final Vector objects = new Vector();
	/** The players of the game. */
	public Vector players = new Vector();
	/** The moves the game started with, sent back by the menu. */
	public short[] moves = new short[0];
	public int turn;
	/** Pictures of objects, by object id. */
	public final Hashtable pictures = new Hashtable();
	private Config previous;

	public PlacementPanel()
	{
		setKeys();
	}

	// ---- the panel's state, as its actions reach it -------------------------------------------

	static int getSizeX(PlacementPanel panel)
	{
		return panel.sizeX;
	}

	static int getSizeY(PlacementPanel panel)
	{
		return panel.sizeY;
	}

	static int getPendingX(PlacementPanel panel)
	{
		return panel.pendingX;
	}

	static int getPendingY(PlacementPanel panel)
	{
		return panel.pendingY;
	}

	static void setPendingX(PlacementPanel panel, int x)
	{
		panel.pendingX = x;
	}

	static void setPendingY(PlacementPanel panel, int y)
	{
		panel.pendingY = y;
	}

	static void setXReady(PlacementPanel panel, boolean ready)
	{
		panel.xReady = ready;
	}

	static void setYReady(PlacementPanel panel, boolean ready)
	{
		panel.yReady = ready;
	}

	/**
	 * The id of the object the cursor carries (0: none).
	 */
	static void setMode(PlacementPanel panel, int mode)
	{
		panel.mode = mode;
	}

	static void setMapName(PlacementPanel panel, String name)
	{
		panel.mapName = name;
	}

	/**
	 * The cursor goes back to the chosen cell.
	 */
	static void resetSelection(PlacementPanel panel)
	{
		if (panel.pendingX != -1)
		{
			panel.sizeX = panel.pendingX;
			panel.sizeY = panel.pendingY;
		}
	}

	static void showMenu(PlacementPanel panel)
	{
		panel.openMenu();
	}

	public final String getMapName()
	{
		return mapName;
	}

	public final boolean isCarrying()
	{
		return xReady && yReady && mode != 0;
	}

	/**
	 * Menu key, chosen cell on fire, leave on the right key.
	 */
	final void setKeys()
	{
		leftEntry = new MenuEntry(GameCanvas.menuEntry.label, new OpenMenuAction(this));
		middleEntry = new MenuEntry(Strings.selectLabel, 1);
		rightEntry = new MenuEntry(Strings.close, 2);
	}

	public final void show()
	{
		if (GameCanvas.currentScreen != this)
		{
			previous = GameCanvas.currentScreen;
		}
		makeCurrent();
	}

	// ---- the map --------------------------------------------------------------------------

	public final MapObject findObject(int id)
	{
		for (int i = 0; i < objects.size(); i++)
		{
			MapObject o = (MapObject) objects.elementAt(i);
			if (o.id == id)
			{
				return o;
			}
		}
		return null;
	}

	/**
	 * The object whose cell is (col, row), or null.
	 */
	public final MapObject objectAt(int col, int row)
	{
		for (int i = objects.size() - 1; i >= 0; i--)
		{
			MapObject o = (MapObject) objects.elementAt(i);
			if (o.x / CELL == col && o.y / CELL == row)
			{
				return o;
			}
		}
		return null;
	}

	/**
	 * An object the server added; one with a known id is replaced.
	 */
	public final void add(MapObject object)
	{
		MapObject old = findObject(object.id);
		if (old != null)
		{
			objects.removeElement(old);
		}
		objects.addElement(object);
		GameCanvas.refresh();
	}

	/**
	 * An object the server moved, to the cell (x, y).
	 */
	public final void move(MapObject object)
	{
		MapObject old = findObject(object.id);
		if (old != null)
		{
			old.x = object.x * CELL;
			old.y = object.y * CELL;
		}
		GameCanvas.refresh();
	}

	// ---- input ----------------------------------------------------------------------------

	public final void handleInput()
	{
		if (GameCanvas.isKeyPressed(4) && sizeX > 0)
		{
			sizeX--;
		}
		else if (GameCanvas.isKeyPressed(6) && sizeX < 255)
		{
			sizeX++;
		}
		else if (GameCanvas.isKeyPressed(2) && sizeY > 0)
		{
			sizeY--;
		}
		else if (GameCanvas.isKeyPressed(8) && sizeY < 255)
		{
			sizeY++;
		}
		super.handleInput();
	}

	public final void onCommand(int command)
	{
		if (command == 1)
		{
			pendingX = sizeX;
			pendingY = sizeY;
		}
		else if (command == 2)
		{
			leave();
		}
		GameCanvas.refresh();
	}

	/**
	 * Back to the screen the board was opened over.
	 */
	public final void leave()
	{
		if (previous != null && previous != this)
		{
			previous.makeCurrent();
		}
		else
		{
			GameCanvas.showHome();
		}
	}

	/**
	 * The menu: place each kind of object the map holds, move the chosen one, name the map, send
	 * the moves.
	 */
	final void openMenu()
	{
		Vector entries = new Vector();
		Vector kinds = new Vector();
		for (int i = 0; i < objects.size(); i++)
		{
			MapObject o = (MapObject) objects.elementAt(i);
			Short kind = new Short(o.imageId);
			LabelInfo info = ImageDrawer.labelFor(o.imageId);
			if (info != null && !kinds.contains(kind))
			{
				kinds.addElement(kind);
				String name = Strings.placeLabel + " " + o.imageId;
				entries.addElement(new MenuEntry(name, new CreateMapAction(this, info, name)));
			}
		}
		MapObject chosen = pendingX == -1 ? null : objectAt(pendingX, pendingY);
		if (chosen != null)
		{
			entries.addElement(new MenuEntry(Strings.moveLabel, new StartMapAction(this, chosen.id, mapName)));
		}
		entries.addElement(new MenuEntry(Strings.nameLabel, new Action()
		{
			public void execute()
			{
				GameCanvas.textInput.ask(Strings.nameLabel, TextField.ANY, PlacementPanel.this);
			}
		}));
		if (moves.length > 0)
		{
			final int selectedId = chosen != null ? chosen.id : -1;
			entries.addElement(new MenuEntry(Strings.sendLabel, new Action()
			{
				public void execute()
				{
					NetworkSender.getInstance().sendBatch(moves, selectedId);
				}
			}));
		}
		entries.addElement(GameCanvas.closeEntry);
		GameCanvas.showMenu(mapName, entries);
	}

	/**
	 * The typed name of the map.
	 */
	public final void onSubmit(String text)
	{
		new SetNameAction(this, text).execute();
	}

	// ---- painting -------------------------------------------------------------------------

	public final void paint(Graphics g)
	{
		int cell = CELL * Config.scale;
		int top = Config.fontHeight + 4;
		int bottom = GameCanvas.screenHeight - GameCanvas.bottomBarHeight;
		int cols = Math.max(1, GameCanvas.screenWidth / cell);
		int rows = Math.max(1, (bottom - top) / cell);
		int left = Math.max(0, sizeX - cols / 2);
		int first = Math.max(0, sizeY - rows / 2);
		g.setColor(0x204020);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		g.setColor(0x305030);
		for (int c = 0; c <= cols; c++)
		{
			g.drawLine(c * cell, top, c * cell, top + rows * cell);
		}
		for (int r = 0; r <= rows; r++)
		{
			g.drawLine(0, top + r * cell, cols * cell, top + r * cell);
		}
		for (int i = 0; i < objects.size(); i++)
		{
			MapObject o = (MapObject) objects.elementAt(i);
			paintObject(g, o.id, o.imageId, o.x / CELL - left, o.y / CELL - first, cell, top, 0x806030);
		}
		if (pendingX != -1)
		{
			g.setColor(0x4080FF);
			g.drawRect((pendingX - left) * cell + 1, top + (pendingY - first) * cell + 1, cell - 3, cell - 3);
		}
		if (isCarrying())
		{
			paintObject(g, mode, -1, sizeX - left, sizeY - first, cell, top, 0xA08040);
		}
		g.setColor(0xFFFF00);
		g.drawRect((sizeX - left) * cell, top + (sizeY - first) * cell, cell - 1, cell - 1);
		g.setColor(0x000000);
		g.fillRect(0, 0, GameCanvas.screenWidth, top);
		GameCanvas.titleFont.drawText(g, mapName + " (" + sizeX + ", " + sizeY + ")", 2, 2, 0);
		GameCanvas.font.drawText(g, turn + " / " + players.size(), GameCanvas.screenWidth - 2, 2, 1);
		super.paint(g);
	}

	private void paintObject(Graphics g, int id, int kind, int col, int row, int cell, int top, int color)
	{
		if (col < 0 || row < 0)
		{
			return;
		}
		int x = col * cell;
		int y = top + row * cell;
		Image picture = (Image) pictures.get(String.valueOf(id));
		if (picture != null)
		{
			g.drawImage(picture, x + cell / 2, y + cell / 2, Graphics.HCENTER | Graphics.VCENTER);
			return;
		}
		g.setColor(color);
		g.fillRect(x + 2, y + 2, cell - 4, cell - 4);
		GameCanvas.font.drawText(g, String.valueOf(kind >= 0 ? kind : id), x + cell / 2, y + 4, 2);
	}
}
