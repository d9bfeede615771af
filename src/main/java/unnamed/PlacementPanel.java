/*
 * Holds the map objects, a cursor cell and a chosen cell. handleInput moves the cursor, command 1
 * stores the cursor as the chosen cell, and openMenu builds actions from the records, the object
 * in the chosen cell and the moves. The static accessors let the actions it creates read and set
 * its private state. paint scrolls the grid so the cursor sits near the middle, then draws the
 * objects by the cell their pixel position falls in, the chosen cell, any carried object, the
 * cursor and a title strip.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;

/**
 * Map builder of the chat-panel game: 24-pixel cells with the map's objects, a cursor (arrows) and
 * a chosen cell (fire); its menu places (-74), moves (-66) and names objects and sends the moves.
 */
public final class PlacementPanel extends Config implements InputListener
{
	private static final int CELL = 24;

	private int cursorX;
	private int cursorY;
	/**
	 * -1 means no cell is chosen; resetSelection, openMenu and paint test pendingX alone for this.
	 */
	private int pendingX = -1;
	private int pendingY = -1;
	/**
	 * xReady, yReady and a non-zero carriedId must all hold before isCarrying lets paint draw the
	 * carried object at the cursor.
	 */
	private boolean xReady;
	private boolean yReady;
	private int carriedId;
	private String mapName = "";

	/** MapObjects, x and y in pixels. */
	public final Vector objects = new Vector();
	/** The players of the game. */
	public Vector players = new Vector();
	/** The game's moves, sent back by the menu. */
	public short[] moves = new short[0];
	public int turn;
	/** Images of objects by id. */
	public final Hashtable pictures = new Hashtable();
	/**
	 * The screen shown before this one, which leave returns to.
	 */
	private Config previous;

	public PlacementPanel()
	{
		setKeys();
	}

	/**
	 * These static accessors are how the menu actions reach this panel's private cursor, selection
	 * and carry state.
	 */
	static int getCursorX(PlacementPanel panel)
	{
		return panel.cursorX;
	}

	static int getCursorY(PlacementPanel panel)
	{
		return panel.cursorY;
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

	/** The id of the object the cursor carries (0: none). */
	static void setCarriedId(PlacementPanel panel, int carriedId)
	{
		panel.carriedId = carriedId;
	}

	static void setMapName(PlacementPanel panel, String name)
	{
		panel.mapName = name;
	}

	/** The cursor goes back to the chosen cell. */
	static void resetSelection(PlacementPanel panel)
	{
		// With no chosen cell the cursor stays where it is.
		if (panel.pendingX != -1)
		{
			panel.cursorX = panel.pendingX;
			panel.cursorY = panel.pendingY;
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
		return xReady && yReady && carriedId != 0;
	}

	/** Menu, choose the cell, leave. */
	final void setKeys()
	{
		// The numbers 1 and 2 are the cases that onCommand handles; the left key opens the menu
		// through OpenMenuAction.
		leftEntry = new MenuEntry(GameCanvas.menuEntry.label, new OpenMenuAction(this));
		middleEntry = new MenuEntry(Strings.selectLabel, 1);
		rightEntry = new MenuEntry(Strings.close, 2);
	}

	public final void show()
	{
		// Without this check, calling show while the panel is already current would record the
		// panel as its own previous screen.
		if (GameCanvas.currentScreen != this)
		{
			previous = GameCanvas.currentScreen;
		}
		makeCurrent();
	}

	public final MapObject findObject(int id)
	{
		// Returns the first object with the id, or null when there is none.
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

	public final MapObject objectAt(int col, int row)
	{
		// The search runs from the end, so the object added last in a cell wins, which is also the
		// one paint draws on top; o.x / CELL turns pixels into a cell, so x 50 is column 2.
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

	/** An object the server added (replacing one of its id). */
	public final void add(MapObject object)
	{
		// Removing the old object first keeps ids unique; the new one goes to the end of the list,
		// so objectAt finds it first.
		MapObject old = findObject(object.id);
		if (old != null)
		{
			objects.removeElement(old);
		}
		objects.addElement(object);
		GameCanvas.refresh();
	}

	/** An object the server moved to the cell (x, y). */
	public final void move(MapObject object)
	{
		MapObject old = findObject(object.id);
		if (old != null)
		{
			// The incoming x and y are cells and are scaled to pixels, so cell 3 becomes 72; an
			// unknown id changes nothing.
			old.x = object.x * CELL;
			old.y = object.y * CELL;
		}
		GameCanvas.refresh();
	}

	public final void handleInput()
	{
		// Because of the else chain only one direction moves per call; keys 4 and 6 change the
		// column and keys 2 and 8 the row, each kept within 0 to 255.
		if (GameCanvas.isKeyPressed(4) && cursorX > 0)
		{
			cursorX--;
		}
		else if (GameCanvas.isKeyPressed(6) && cursorX < 255)
		{
			cursorX++;
		}
		else if (GameCanvas.isKeyPressed(2) && cursorY > 0)
		{
			cursorY--;
		}
		else if (GameCanvas.isKeyPressed(8) && cursorY < 255)
		{
			cursorY++;
		}
		super.handleInput();
	}

	public final void onCommand(int command)
	{
		if (command == 1)
		{
			// The chosen cell is a copy, so later cursor moves leave it alone until resetSelection
			// brings the cursor back to it.
			pendingX = cursorX;
			pendingY = cursorY;
		}
		else if (command == 2)
		{
			leave();
		}
		GameCanvas.refresh();
	}

	public final void leave()
	{
		// When previous is this panel, null is passed so the panel is not shown as its own
		// predecessor.
		GameCanvas.showPrevious(previous != this ? previous : null);
	}

	/** Place an object of each known record, move the chosen one, name the map, send the moves. */
	final void openMenu()
	{
		Vector entries = new Vector();
		for (Enumeration e = ImageDrawer.messageRecords.elements(); e.hasMoreElements();)
		{
			MessageRecord record = (MessageRecord) e.nextElement();
			// Only records with a label become place entries.
			if (record.label != null)
			{
				// one line: the title fills the row, which the button takes as its lower half
				entries.addElement(new LabelButton(record.text, new CreateMapAction(this, record.label, record.text), record.label, 2 * Config.fontHeight, Strings.placeLabel + " " + record.text, null));
			}
		}
		// The move entry needs an object in the chosen cell; with no chosen cell, or an empty one,
		// it is left out.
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
		// The send entry appears only when the game has moves.
		if (moves.length > 0)
		{
			// A final copy lets the anonymous Action capture it; -1 is sent when no object is
			// chosen.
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

	public final void onSubmit(String text)
	{
		// The typed name is passed on to SetNameAction.
		new SetNameAction(this, text).execute();
	}

	public final void paint(Graphics g)
	{
		// Cells are scaled by Config.scale: scale 2 gives 48-pixel cells, so a 240-pixel-wide
		// screen shows 5 columns.
		int cell = CELL * Config.scale;
		int top = Config.fontHeight + 4;
		int bottom = GameCanvas.screenHeight - GameCanvas.bottomBarHeight;
		int cols = Math.max(1, GameCanvas.screenWidth / cell);
		int rows = Math.max(1, (bottom - top) / cell);
		// The view starts half a screen left of and above the cursor but never below 0, so near
		// the origin the cursor is off centre; for example, cursor 3 with 5 columns gives left 1.
		int left = Math.max(0, cursorX - cols / 2);
		int first = Math.max(0, cursorY - rows / 2);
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
			// Columns and rows are turned into view-relative cells; paintObject skips the negative
			// ones.
			paintObject(g, o.id, o.kind, o.x / CELL - left, o.y / CELL - first, cell, top, 0x806030);
		}
		if (pendingX != -1)
		{
			g.setColor(0x4080FF);
			g.drawRect((pendingX - left) * cell + 1, top + (pendingY - first) * cell + 1, cell - 3, cell - 3);
		}
		if (isCarrying())
		{
			paintObject(g, carriedId, -1, cursorX - left, cursorY - first, cell, top, 0xA08040);
		}
		g.setColor(0xFFFF00);
		g.drawRect((cursorX - left) * cell, top + (cursorY - first) * cell, cell - 1, cell - 1);
		g.setColor(0x000000);
		// The strip is blacked out after the grid so that anything drawn into it is covered, then
		// the map name, the cursor cell, and the turn over the player count go on top.
		g.fillRect(0, 0, GameCanvas.screenWidth, top);
		GameCanvas.titleFont.drawText(g, mapName + " (" + cursorX + ", " + cursorY + ")", 2, 2, 0);
		GameCanvas.font.drawText(g, turn + " / " + players.size(), GameCanvas.screenWidth - 2, 2, 1);
		super.paint(g);
	}

	private void paintObject(Graphics g, int id, int kind, int col, int row, int cell, int top, int color)
	{
		// Cells to the left of or above the view are not drawn.
		if (col < 0 || row < 0)
		{
			return;
		}
		int x = col * cell;
		int y = top + row * cell;
		// Pictures are keyed by the id as a string; without one, a coloured square labelled with
		// the kind (or with the id when kind is negative) is drawn.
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
