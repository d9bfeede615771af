/*
 * update lays out only when dirty and clears the flag first; the seat methods then read the
 * columns, sizes and seat count it captured, so they stay stale until dirty is set again.
 */
package unnamed;

import main.GameCanvas;

/**
 * Where the room draws its seats: one column for screen 60, two for the others. It is laid out
 * again after the seats or the screen changed (dirty).
 */
public final class ViewState
{
	private static ViewState instance;

	public boolean dirty = true;
	public int top;
	public int columns = 1;
	public int columnWidth;
	public int rowHeight;
	private int seats;

	public static ViewState getInstance()
	{
		if (instance == null)
		{
			instance = new ViewState();
		}
		return instance;
	}

	/**
	 * Lays the room out again when it is dirty.
	 */
	public static void update()
	{
		ViewState view = getInstance();
		if (!view.dirty)
		{
			return;
		}
		view.dirty = false;
		view.columns = NetUtil.screen == 60 ? 1 : 2;
		view.columnWidth = GameCanvas.screenWidth / view.columns;
		view.rowHeight = Config.fontHeight + 2 * Config.lineGap;
		view.top = Config.fontHeight + 8;
		view.seats = NetUtil.players.size();
		GameCanvas.refresh();
	}

	public final int seatX(int seat)
	{
		// With two columns of 120 pixels, seat 3 sits at x 120 and in row 1.
		return (seat % columns) * columnWidth;
	}

	public final int seatY(int seat)
	{
		return top + (seat / columns) * rowHeight;
	}

	public final int rowsHeight()
	{
		// Rounds up: 5 seats in 2 columns take 3 rows.
		return (seats + columns - 1) / columns * rowHeight;
	}

	/**
	 * The seat at a screen point, or -1.
	 */
	public final int seatAt(int x, int y)
	{
		// Sizes are 0 before the first update, so this guard also keeps the divisions below from
		// dividing by zero.
		if (y < top || rowHeight == 0 || columnWidth == 0)
		{
			return -1;
		}
		int seat = (y - top) / rowHeight * columns + x / columnWidth;
		return seat < seats ? seat : -1;
	}
}
