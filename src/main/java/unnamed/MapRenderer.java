/*
 * Shows an NPC map as a Config screen and is also the Action its NPC menu calls back. setMap
 * installs a map and resets the selection and direction. show remembers the screen to return to.
 * handleInput turns the soft keys, fire, taps and RotateAction into navigation or selection. paint
 * lays the tile bytes row by row below the HUD, then outlines and names each NPC.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The NPC map of packet -92: a grid of tiles cut from a tile layer (ImageStrip), the NPCs on it
 * by name, a direction (0 to 7) the keys 2/4/6/8 turn (RotateAction), and the selected NPC (a tap on
 * it, or fire: a menu of the NPCs as tile cells). The entry handed over with the map (right soft key) sends the choice;
 * the left soft key goes back to the screen shown before.
 */
public final class MapRenderer extends Config implements Action
{
	private static MapRenderer instance;
	/** False while a new map is being installed. */
	public static boolean ready;
	public ImageStrip layer;
	/** The icon drawn above each zone marker (the bundled marker.png), or null. */
	public ImageStrip markerSprite;
	public byte[] tileData;
	public Vector entries = new Vector();
	public int selectedIndex;
	public byte npcLayer;
	/**
	 * Pixel side of one cell. It spaces the grid and scales each NPC's x and y from cells to
	 * pixels.
	 */
	public int tileSize = 16;
	/** 0 to 7; see RotateAction. */
	public int direction;
	public boolean directionChanged;
	/**
	 * The screen that was current before this one, set by show and used by the left soft key.
	 */
	private Config previous;
	private final RotateAction rotate = new RotateAction();

	public static MapRenderer getInstance()
	{
		if (instance == null)
		{
			instance = new MapRenderer();
		}
		return instance;
	}

	/**
	 * Copies each NPC's npcId into its id. The choice goes on the right soft key only when there
	 * is at least one NPC; with none, rightEntry is null. ready is set last, after Globals.tiles
	 * points here.
	 */
	public void setMap(ImageStrip layer, byte[] tileData, Vector npcs, byte npcLayer, int tileSize, MenuEntry choice)
	{
		this.layer = layer;
		this.tileData = tileData;
		this.entries = npcs;
		this.npcLayer = npcLayer;
		this.tileSize = tileSize;
		for (int i = 0; i < npcs.size(); i++)
		{
			NpcInfo npc = (NpcInfo) npcs.elementAt(i);
			npc.id = npc.npcId;
		}
		selectedIndex = 0;
		direction = 0;
		directionChanged = false;
		rightEntry = npcs.size() > 0 ? choice : null;
		leftEntry = GameCanvas.backEntry;
		Globals.tiles = this;
		ready = true;
	}

	/**
	 * Cells in a row: the map fills the screen's width.
	 */
	public int columns()
	{
		// Math.max keeps at least one column, so a tile wider than the screen still gives one
		// column and paint's division never divides by zero. For example, width 176 with tile 16
		// gives 11 columns.
		return Math.max(1, GameCanvas.screenWidth / tileSize);
	}

	public void show()
	{
		// previous changes only when arriving from another screen, so calling show while already
		// shown keeps the first back target.
		if (GameCanvas.currentScreen != this)
		{
			previous = GameCanvas.currentScreen;
		}
		makeCurrent();
	}

	/**
	 * Draws frame index of the tile layer (a tile cell of a menu).
	 */
	public void drawTile(int index, int x, int y, int flip, int anchor, Graphics g)
	{
		if (layer != null)
		{
			layer.drawFrame(index, x, y, flip, anchor, g);
		}
	}

	/**
	 * The checks run in order and the first match returns. A tap does not return, so rotation
	 * still runs after it.
	 */
	public void handleInput()
	{
		if (GameCanvas.isKeyPressed(GameCanvas.SOFT_LEFT))
		{
			GameCanvas.showPrevious(previous);
			return;
		}
		if (GameCanvas.isKeyPressed(GameCanvas.SOFT_RIGHT))
		{
			dispatch(rightEntry);
			return;
		}
		if (GameCanvas.isKeyPressed(GameCanvas.FIRE) && entries.size() > 0)
		{
			// Each NPC's cell draws the tile of its type; choosing one selects it (execute).
			Vector cells = new Vector();
			for (int i = 0; i < entries.size(); i++)
			{
				NpcInfo npc = (NpcInfo) entries.elementAt(i);
				cells.addElement(new SpriteButton(npc.name, this, npc.type));
			}
			MenuPanel.getInstance().open(new String[] {Strings.targetPrompt}, new Vector[] {cells}, null);
			MenuPanel.getInstance().select(selectedIndex, false);
			return;
		}
		if (GameCanvas.pointerPressed)
		{
			// The loop does not stop at the first hit, so when cells overlap the last NPC hit
			// wins. The y offset uses top() to match paint.
			for (int i = 0; i < entries.size(); i++)
			{
				NpcInfo npc = (NpcInfo) entries.elementAt(i);
				if (GameCanvas.hitTest(npc.x * tileSize, top() + npc.y * tileSize, tileSize, tileSize))
				{
					selectedIndex = i;
				}
			}
		}
		rotate.execute();
	}

	public void execute()
	{
		// Takes the index chosen in the MenuPanel. This matches entries because the menu cells
		// were built in the same order.
		selectedIndex = MenuPanel.selectedIndex;
		MenuPanel.getInstance().close();
	}

	private int top()
	{
		return GameCanvas.hud.height;
	}

	public void paint(Graphics g)
	{
		int columns = columns();
		int top = top();
		for (int i = 0; tileData != null && i < tileData.length; i++)
		{
			// Tile i sits at column i % columns and row i / columns. With 11 columns and size 16,
			// tile 25 lands at x 48 and y top + 32.
			drawTile(tileData[i], i % columns * tileSize, top + i / columns * tileSize, 0, Graphics.TOP | Graphics.LEFT, g);
		}
		for (int i = 0; i < entries.size(); i++)
		{
			NpcInfo npc = (NpcInfo) entries.elementAt(i);
			int x = npc.x * tileSize;
			int y = top + npc.y * tileSize;
			g.setColor(i == selectedIndex ? 0xFFE080 : 0x80C0FF);
			// Drawing at tileSize - 1 keeps the outline inside its own cell.
			g.drawRect(x, y, tileSize - 1, tileSize - 1);
			GameCanvas.font.drawText(g, npc.name, x + tileSize / 2, y - Config.fontHeight, 2);
		}
		// The HUD background is painted after the map and covers anything drawn in its band. The
		// selected name and the direction are then written on top of it.
		GameCanvas.hud.paintBackground(g);
		GameCanvas.font.drawText(g, entries.size() > 0 ? ((NpcInfo) entries.elementAt(selectedIndex)).name : "", 4, 2, 0);
		GameCanvas.font.drawText(g, String.valueOf(direction), GameCanvas.screenWidth - 4, 2, 1);
		super.paint(g);
	}
}
