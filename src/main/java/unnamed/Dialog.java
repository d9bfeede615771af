/*
 * The box keeps its text and entries and lays itself out again on every paint. paint caches the
 * geometry (listTop, rowHeight, box bounds, shown rows) that handleInput uses for touch hits, so
 * touches do nothing until the first paint. open() installs the box as GameCanvas.dialog and
 * resets the selection and scroll. choose closes the box before it runs the entry, so an entry
 * that opens another box runs after this one has closed. Other screens also use wrap to lay out
 * text.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Modal box over the current screen: an optional text and a list of entries. Up and down move the
 * selection; fire or the left soft key closes the box and runs the selected entry; the right soft
 * key closes it.
 */
public class Dialog
{
	public String text;
	public Vector entries = new Vector();
	/**
	 * Index into entries; the up and down keys keep it within 0..count-1 by wrapping around.
	 */
	public int selected;
	private int listTop;
	private int menuTop;
	private int shownRows;
	private int rowHeight;
	private int boxX;
	private int boxWidth;
	/** First entry drawn when the entries don't fit on the screen. */
	private int firstRow;

	public Dialog()
	{
	}

	public Dialog(String text, Vector entries)
	{
		this.text = text;
		this.entries = entries;
	}

	/**
	 * Opens a box with the text, an OK entry running the action and a close entry, after the
	 * dialogs already waiting.
	 */
	public static void show(String text, Action action, int mode)
	{
		Vector options = new Vector();
		options.addElement(new MenuEntry(Strings.okLabel, action));
		options.addElement(GameCanvas.closeEntry);
		GameCanvas.showDialog(text, options);
	}

	/**
	 * Instance form of the static show; it uses nothing from this object.
	 */
	public final void open(String text, Action action, int mode)
	{
		show(text, action, mode);
	}

	/**
	 * Opens this box as a menu list of the entries, its top row at y.
	 */
	public final void show(Vector entries, int x, int y, int height)
	{
		this.text = null;
		this.entries = entries;
		open();
		// Set after open(), which zeroes menuTop, so the list anchors at y; paint uses this only
		// when there is no text.
		menuTop = y;
	}

	public final void showItems(Vector entries, int selected)
	{
		// The list starts one scaled row height from the top, and then the given selection
		// replaces the 0 that open() set.
		show(entries, GameCanvas.centerX, MenuStyle.rowHeight * Config.scale, 0);
		this.selected = selected;
	}

	public final void open()
	{
		selected = 0;
		firstRow = 0;
		menuTop = 0;
		GameCanvas.dialog = this;
		// open selects row 0, so the first entry is activated to match; an empty or null list
		// activates nothing.
		if (entries != null && entries.size() > 0)
		{
			((MenuEntry) entries.elementAt(0)).activate();
		}
		GameCanvas.refresh();
	}

	public final void choose(int index)
	{
		// A missing list or an out-of-range index does nothing, so a stray touch or an empty list
		// is ignored.
		if (entries == null || index < 0 || index >= entries.size())
		{
			return;
		}
		MenuEntry entry = (MenuEntry) entries.elementAt(index);
		GameCanvas.closeDialog();
		entry.trigger();
	}

	public void handleInput()
	{
		int count = entries == null ? 0 : entries.size();
		if (GameCanvas.isKeyPressed(2) && count > 0)
		{
			// Adding count before subtracting keeps the value non-negative: with 4 entries, up
			// from 0 gives (0+4-1)%4 = 3, the last row.
			selected = (selected + count - 1) % count;
			((MenuEntry) entries.elementAt(selected)).activate();
		}
		else if (GameCanvas.isKeyPressed(8) && count > 0)
		{
			selected = (selected + 1) % count;
			((MenuEntry) entries.elementAt(selected)).activate();
		}
		else if (GameCanvas.isKeyPressed(GameCanvas.FIRE) || GameCanvas.isKeyPressed(GameCanvas.SOFT_LEFT))
		{
			choose(selected);
		}
		else if (GameCanvas.isKeyPressed(GameCanvas.SOFT_RIGHT))
		{
			GameCanvas.closeDialog();
		}
		else if (GameCanvas.pointerPressed && rowHeight > 0)
		{
			// Rows count from where row 0 would lie, so they are entry indices. Example: the first
			// shown row at y 80, with rowHeight 20 and firstRow 2, gives listTop 40; a touch at y
			// 85 gives (85-40)/20 = 2.
			int row = GameCanvas.touchY < listTop ? -1 : (GameCanvas.touchY - listTop) / rowHeight;
			if (row >= firstRow && row < firstRow + shownRows && GameCanvas.touchX >= boxX && GameCanvas.touchX < boxX + boxWidth && row < count)
			{
				// The press is consumed so that the screen below does not handle it too.
				GameCanvas.pointerPressed = false;
				selected = row;
				choose(row);
			}
		}
	}

	public void paint(Graphics g)
	{
		GameFont font = GameCanvas.font;
		boxWidth = GameCanvas.screenWidth - 16;
		boxX = 8;
		// The box is the screen less 8 pixels on each side, and the text wraps 8 pixels inside
		// that.
		Vector lines = wrap(text, boxWidth - 8);
		int lineHeight = font.getHeight() + Config.lineGap;
		rowHeight = Math.max(lineHeight, MenuStyle.rowHeight * Config.scale);
		int count = entries == null ? 0 : entries.size();
		int room = GameCanvas.screenHeight - GameCanvas.bottomBarHeight - lines.size() * lineHeight - 8;
		// At least one row is reserved even with no entries or no room left; the paint loop and
		// the touch test both also check count.
		int shown = Math.max(1, Math.min(count, room / rowHeight));
		shownRows = shown;
		// The window scrolls just enough to keep the selection visible: with 5 shown and selected
		// 7, firstRow becomes 7-5+1 = 3, so rows 3 to 7 show.
		if (selected < firstRow)
		{
			firstRow = selected;
		}
		else if (selected >= firstRow + shown)
		{
			firstRow = selected - shown + 1;
		}
		int height = lines.size() * lineHeight + shown * rowHeight + 8;
		// A menu with no text, opened at a y, sits 4 pixels above it; otherwise the box is centred
		// above the bottom bar. In both cases it is then clamped between the top and the bar.
		int top = text == null && menuTop > 0 ? menuTop - 4 : (GameCanvas.screenHeight - GameCanvas.bottomBarHeight - height) / 2;
		if (top + height > GameCanvas.screenHeight - GameCanvas.bottomBarHeight)
		{
			top = GameCanvas.screenHeight - GameCanvas.bottomBarHeight - height;
		}
		if (top < 0)
		{
			top = 0;
		}
		g.setColor(0x101830);
		g.fillRect(boxX, top, boxWidth, height);
		g.setColor(0xC0C0FF);
		g.drawRect(boxX, top, boxWidth - 1, height - 1);
		int y = top + 4;
		for (int i = 0; i < lines.size(); i++)
		{
			font.drawText(g, (String) lines.elementAt(i), GameCanvas.centerX, y, 2);
			y += lineHeight;
		}
		// listTop is where row 0 would be drawn, so handleInput can map a touch straight to an
		// entry index.
		listTop = y - firstRow * rowHeight;
		for (int i = firstRow; i < count && i < firstRow + shown; i++)
		{
			if (i == selected)
			{
				g.setColor(0x3050A0);
				g.fillRect(boxX + 2, y, boxWidth - 4, rowHeight);
			}
			((MenuEntry) entries.elementAt(i)).draw(g, GameCanvas.centerX, y + (rowHeight - font.getHeight()) / 2);
			y += rowHeight;
		}
		// The select label appears only when there are entries; close is always on the right,
		// matching handleInput.
		Config.paintSoftBar(g, count > 0 ? GameCanvas.selectEntry : null, null, GameCanvas.closeEntry);
	}

	/**
	 * Splits the text into lines no wider than width, at spaces and at '\n'.
	 */
	public static Vector wrap(String text, int width)
	{
		Vector lines = new Vector();
		if (text == null)
		{
			return lines;
		}
		GameFont font = GameCanvas.font;
		int start = 0;
		// One pass for each part between '\n' characters. An empty part, such as after a trailing
		// '\n' or an empty text, still adds one empty line.
		while (start <= text.length())
		{
			int newline = text.indexOf('\n', start);
			String part = newline < 0 ? text.substring(start) : text.substring(start, newline);
			String line = "";
			int from = 0;
			while (from < part.length())
			{
				int space = part.indexOf(' ', from);
				// Each word keeps its trailing space, so the width test counts the space; trim
				// removes it when the line is stored.
				String word = space < 0 ? part.substring(from) : part.substring(from, space + 1);
				// A break happens only when the line already holds text, so a word wider than
				// width still gets a line of its own.
				if (line.length() > 0 && font.stringWidth(line + word) > width)
				{
					lines.addElement(line.trim());
					line = "";
				}
				line += word;
				from += word.length();
			}
			lines.addElement(line.trim());
			if (newline < 0)
			{
				break;
			}
			start = newline + 1;
		}
		return lines;
	}
}
