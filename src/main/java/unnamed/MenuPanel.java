/*
 * One shared panel (getInstance) holds the tabs given to open or show. selectTab picks the tab's
 * cell vector, or the rows when the tab has none, and layout computes columns and gridTop and
 * hands the grid's geometry to GameCanvas.scroller. The detail lines are static, so whichever cell
 * select activates writes them, and paint draws at most four of them under the grid. handleInput
 * runs each frame: a tap on the selected cell, fire or the left soft key calls the entry's
 * trigger, and otherwise the scroller moves the cursor. layout must run again whenever the
 * entries, the tab or cellSize change, because paint and the hit test use what it computed.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Grid of menu cells shown over the screen: a title per tab, the cells of the tab (or its rows as
 * a list), and the detail lines the selected cell writes with clear and addLine. Keys, taps and
 * drags move the cursor through GameCanvas.scroller (the grid scrolls by its scrollY); a tap on the
 * selected cell, fire or the left soft key runs it; the right soft key closes the grid; keys 1 and
 * 3 change the tab.
 */
public final class MenuPanel extends Config
{
	private static MenuPanel instance;
	/** The grid is showing and its cells may write the detail lines. */
	public static boolean active;
	public static int selectedIndex;
	/**
	 * Side of a square grid cell in pixels; open resets it to 32 × Config.scale and show then
	 * replaces it with the width it is given.
	 */
	public static int cellSize = 32;
	public static int width = 240;
	private static final Vector lines = new Vector();

	public boolean visible;
	String[] titles;
	private Vector[] menus;
	private Vector rows;
	int tab;
	/**
	 * Entries of the current tab; never null, an empty Vector when the tab has neither cells nor
	 * rows.
	 */
	private Vector entries = new Vector();
	private boolean highlight;
	/**
	 * Set by layout and never below 1, so the index divisions in paint and handleInput cannot
	 * divide by zero.
	 */
	private int columns = 1;
	/**
	 * Top of the scrolling area: under the title, or 0 when the tab's title is empty.
	 */
	private int gridTop;

	public static MenuPanel getInstance()
	{
		if (instance == null)
		{
			instance = new MenuPanel();
		}
		return instance;
	}

	public static void clear()
	{
		lines.removeAllElements();
	}

	public static void addLine(String line)
	{
		lines.addElement(line);
	}

	public static Vector getLines()
	{
		return lines;
	}

	/**
	 * Shows the tabs: titles[i] names menus[i]; a tab without cells lists the rows.
	 */
	public final void open(String[] titles, Vector[] menus, Vector rows)
	{
		this.titles = titles;
		this.menus = menus;
		this.rows = rows;
		cellSize = 32 * Config.scale;
		selectTab(0);
	}

	public final void show(Vector entries, String title, int cellWidth, int cellHeight)
	{
		open(new String[] {title}, new Vector[] {entries}, null);
		// open has already laid out with the default size, so layout must run again once cellSize
		// changes.
		cellSize = cellWidth;
		layout();
	}

	public final Vector getEntries()
	{
		return entries;
	}

	void selectTab(int index)
	{
		tab = index;
		Vector cells = menus != null && tab < menus.length ? menus[tab] : null;
		entries = cells != null ? cells : rows != null ? rows : new Vector();
		visible = true;
		active = true;
		layout();
		clear();
		// Lets the first cell write the detail lines; on an empty tab select returns early and the
		// lines stay cleared.
		select(0, false);
	}

	public final void layout()
	{
		width = GameCanvas.screenWidth;
		// Example: width 240 and cellSize 32 give (240 - 8) / 32 = 7 columns.
		columns = isList() ? 1 : Math.max(1, (width - 8) / cellSize);
		// A panel without a title (a StatsItem block) starts at the top.
		gridTop = titles != null && tab < titles.length && titles[tab].length() > 0 ? Config.fontHeight + 6 : 0;
		// Ceiling division: 10 entries in 7 columns give (10 + 6) / 7 = 2 rows.
		int rowCount = (entries.size() + columns - 1) / columns;
		// Passes the grid origin (4, gridTop), one cell's size, the size of all rows, the visible
		// window and the entry count.
		GameCanvas.scroller.configure(4, gridTop, cellWidth(), rowHeight(), columns * cellWidth(), rowCount * rowHeight(), columns * cellWidth(), gridHeight(), entries.size());
	}

	private boolean isList()
	{
		// A tab is a list when there are no menus, when the index is past them or when its slot is
		// null.
		return menus == null || tab >= menus.length || menus[tab] == null;
	}

	private int rowHeight()
	{
		return isList() ? Config.fontHeight + 6 : cellSize;
	}

	/** A list row is touched across the width it is drawn. */
	private int cellWidth()
	{
		return isList() ? width - 6 : cellSize;
	}

	private int gridHeight()
	{
		// Leaves room under the grid for the four detail lines of fontHeight + 2 that paint draws;
		// e.g. height 320, fontHeight 12, bar 20, titled: 320 - 18 - 20 - 56 = 226.
		return GameCanvas.screenHeight - gridTop - GameCanvas.bottomBarHeight - 4 * (Config.fontHeight + 2);
	}

	/**
	 * Moves the cursor to a cell and lets the cell write its detail lines.
	 */
	public final void select(int index, boolean byKey)
	{
		// Out-of-range indexes, and any index on an empty panel, leave the cursor and the lines
		// unchanged.
		if (index < 0 || index >= entries.size())
		{
			return;
		}
		selectedIndex = index;
		clear();
		refresh();
	}

	public final void setHighlight(boolean on)
	{
		highlight = on;
	}

	public final void refresh()
	{
		// selectedIndex is static and can be left over from a longer panel, so it is checked
		// before the entry is asked to write its lines.
		if (selectedIndex < entries.size())
		{
			((MenuEntry) entries.elementAt(selectedIndex)).activate();
		}
		GameCanvas.refresh();
	}

	public final void close()
	{
		visible = false;
		active = false;
		clear();
		GameCanvas.refresh();
	}

	public final void handleInput()
	{
		// A tap on the selected cell runs it; other taps and drags move the cursor.
		if (GameCanvas.pointerPressed && GameCanvas.hitTest(4, gridTop, columns * cellWidth(), gridHeight())
				&& (GameCanvas.touchY - gridTop + ScrollCursor.scrollY) / rowHeight() * columns + (GameCanvas.touchX - 4) / cellWidth() == selectedIndex)
		{
			// The tapped index is row × columns + column: gridTop 18, scrollY 0, cellSize 32 and 7
			// columns make a tap at (70, 60) row 1, column 2, index 9. The press is consumed so it
			// is not handled again.
			GameCanvas.pointerPressed = false;
			run();
			return;
		}
		// Other taps and drags reach the scroller, which moves the cursor.
		GameCanvas.scroller.update();
		if (GameCanvas.isKeyPressed(GameCanvas.FIRE) || GameCanvas.isKeyPressed(GameCanvas.SOFT_LEFT))
		{
			run();
		}
		else if (GameCanvas.isKeyPressed(GameCanvas.SOFT_RIGHT))
		{
			close();
		}
		else if (titles != null && titles.length > 1 && (GameCanvas.isKeyPressed(1) || GameCanvas.isKeyPressed(3)))
		{
			// Key 3 adds one and key 1 adds titles.length - 1, so with 3 tabs tab 0 goes back to
			// tab 2 without a negative remainder.
			selectTab((tab + (GameCanvas.isKeyPressed(3) ? 1 : titles.length - 1)) % titles.length);
		}
	}

	private void run()
	{
		// Same guard as refresh: a stale index on a shorter panel triggers nothing.
		if (selectedIndex < entries.size())
		{
			((MenuEntry) entries.elementAt(selectedIndex)).trigger();
		}
	}

	public final void paint(Graphics g)
	{
		g.setColor(0x102010);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		String title = titles != null && tab < titles.length ? titles[tab] : "";
		if (titles != null && titles.length > 1)
		{
			// The arrows appear only when keys 1 and 3 have another tab to go to.
			title = "< " + title + " >";
		}
		GameCanvas.titleFont.drawText(g, title, GameCanvas.centerX, 2, 2);
		// The clip keeps scrolled cells out of the title and the detail lines; it is reset after
		// the loop.
		g.setClip(0, gridTop, GameCanvas.screenWidth, gridHeight());
		for (int i = 0; i < entries.size(); i++)
		{
			int x = 4 + i % columns * cellSize;
			int y = gridTop + i / columns * rowHeight() - ScrollCursor.scrollY;
			// Rows wholly above or below the visible window are skipped.
			if (y + rowHeight() < gridTop || y > gridTop + gridHeight())
			{
				continue;
			}
			MenuEntry entry = (MenuEntry) entries.elementAt(i);
			// These draw centred on the point; the others from a row's top or a cell's top-left.
			boolean centred = entry instanceof ToolItem || entry instanceof DrawableItem || entry instanceof IconButton || entry instanceof TitleLabel || entry instanceof SpriteButton;
			// The selected cell is brighter, and brighter still while setHighlight is on.
			g.setColor(i == selectedIndex ? (highlight ? 0x80A040 : 0x406020) : 0x203020);
			if (isList())
			{
				g.fillRect(2, y, GameCanvas.screenWidth - 4, rowHeight() - 1);
				entry.draw(g, GameCanvas.centerX, y + (centred ? rowHeight() / 2 : 3));
			}
			else
			{
				g.fillRect(x, y, cellSize - 1, cellSize - 1);
				entry.draw(g, x + (centred ? cellSize / 2 : 0), y + (centred ? cellSize / 2 : 0));
			}
		}
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// The detail lines start two pixels under the grid's visible bottom.
		int y = gridTop + gridHeight() + 2;
		for (int i = 0; i < lines.size() && i < 4; i++)
		{
			GameCanvas.font.drawText(g, (String) lines.elementAt(i), 4, y, 0);
			y += Config.fontHeight + 2;
		}
		paintSoftBar(g, GameCanvas.selectEntry, null, GameCanvas.closeEntry);
	}
}
