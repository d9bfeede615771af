/*
 * A singleton screen keeps the grid state that packet handlers feed in through clearGrid,
 * selectRow, applyStatus, applyCounts, applyCell, moveCell and applyMark, and draws it. The
 * constructor makes six chip slots and three menu entries, whose actions send packets through
 * PacketSender with the SessionInfo group and room. handleInput moves the column cursor and adds
 * chips, then passes on to Counters. paint draws one line per grid row, then the local chip row,
 * then the Counters layer on top.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The grid game of AreaPacketHandler: a row of six cells for each seat of the room, the row in
 * play, three status values, a count for each seat and a mark. The player puts chips on the
 * columns of the own row (left/right and fire) and sends them, moves a cell to another column or
 * says done; the right soft key shows the room.
 */
public final class GridState extends Counters
{
	/**
	 * The single instance, created on the first getInstance call.
	 */
	public static GridState instance;

	/**
	 * Indexed grid[row][column]; the number of rows is fixed by the seat count at the last
	 * clearGrid.
	 */
	public int[][] grid;
	/**
	 * paint highlights the row equal to this; -1 matches no row.
	 */
	public int selectedRow = -1;
	/**
	 * paint draws cell values only while this is true; selectRow, updateRow and refresh set it.
	 */
	public boolean visible;
	/**
	 * paint reads indices 0 to 2, so any array applyStatus stores needs at least three entries.
	 */
	public byte[] status = new byte[3];
	/**
	 * May be shorter than the grid; paint prints a count only for rows below counts.length.
	 */
	public int[] counts = new int[0];
	/**
	 * Shown in brackets in the title only when it is 0 or more.
	 */
	public byte mark = -1;
	/** The column under the cursor, the column a move starts from (-1 none). */
	public int column;
	public int moveFrom = -1;
	/** The chips put on each column, sent by sendBatch. */
	public final Vector chips = new Vector();

	public static GridState getInstance()
	{
		if (instance == null)
		{
			instance = new GridState();
		}
		return instance;
	}

	private GridState()
	{
		// One PacketItem per column, so chips.elementAt(column) is valid for every column from 0
		// to 5.
		for (int i = 0; i < 6; i++)
		{
			chips.addElement(new PacketItem());
		}
		clearGrid();
		secondaryEntry = NetUtil.roomEntry;
		menuList = new Vector();
		menuList.addElement(new MenuEntry(Strings.betLabel, new Action()
		{
			public void execute()
			{
				PacketSender.getInstance().sendBatch(chips, SessionInfo.groupId, SessionInfo.roomId);
			}
		}));
		menuList.addElement(new MenuEntry(Strings.moveLabel, new Action()
		{
			public void execute()
			{
				// Two steps: the first press stores the current column as the source, and the
				// second sends source and current column and resets. For example, pressing at
				// column 2 and then at column 4 sends (2, 4).
				if (moveFrom < 0)
				{
					moveFrom = column;
				}
				else
				{
					PacketSender.getInstance().sendQuad(SessionInfo.groupId, SessionInfo.roomId, (byte) moveFrom, (byte) column);
					moveFrom = -1;
				}
			}
		}));
		menuList.addElement(new MenuEntry(Strings.endLabel, new Action()
		{
			public void execute()
			{
				PacketSender.getInstance().sendPair(SessionInfo.groupId, SessionInfo.roomId);
			}
		}));
	}

	/**
	 * Packet 21 with row -1: every cell empty, one row for each seat of the room.
	 */
	public final void clearGrid()
	{
		// At least one row even when the room is empty, so 0 seats gives a 1x6 grid.
		grid = new int[Math.max(1, NetUtil.players.size())][6];
		GameCanvas.refresh();
	}

	/**
	 * Packet 20: the row in play; the grid shows.
	 */
	public final void selectRow(int row)
	{
		visible = true;
		// Calls show only when the grid is not already on screen, so a row update does not re-run
		// makeCurrent.
		if (GameCanvas.currentScreen != this)
		{
			show();
		}
		GameCanvas.refresh();
	}

	public final void updateRow(int row)
	{
		visible = true;
		GameCanvas.refresh();
	}

	/**
	 * Packet 37: the three status values (e.g. the dice).
	 */
	public final void applyStatus(byte[] values)
	{
		status = values;
	}

	/**
	 * Packet 51: a count for each seat; the local player's chips are taken back.
	 */
	public final void applyCounts(int[] values)
	{
		counts = values;
		// Every column's amount is reset to 0.
		for (int i = 0; i < chips.size(); i++)
		{
			((PacketItem) chips.elementAt(i)).amount = 0;
		}
		GameCanvas.refresh();
	}

	public final void applyCell(int row, int col, int value)
	{
		// There is no bounds check: row and col must lie inside the current grid, or the array
		// access throws.
		grid[row][col] = value;
		GameCanvas.refresh();
	}

	public final void refresh()
	{
		visible = true;
		GameCanvas.refresh();
	}

	/**
	 * Packet 65: the cell moved from one column to another (its value is already in place).
	 */
	public final void moveCell(int row, int from, int to)
	{
		// Only the source cell is cleared.
		grid[row][from] = 0;
		GameCanvas.refresh();
	}

	public final void applyMark(byte value)
	{
		mark = value;
		GameCanvas.refresh();
	}

	// ---- the screen ---------------------------------------------------------------------------

	/**
	 * Shows the grid, with a row for each seat of the room.
	 */
	public final void show()
	{
		// The grid is rebuilt, losing all cell values, only when the seat count has changed since
		// the last clearGrid.
		if (grid.length != NetUtil.players.size())
		{
			clearGrid();
		}
		makeCurrent();
	}

	public final void handleInput()
	{
		if (GameCanvas.isKeyPressed(4))
		{
			// Steps one column back and wraps 0 to 5; the other key steps forward and wraps 5 to
			// 0.
			column = (column + 5) % 6;
		}
		else if (GameCanvas.isKeyPressed(6))
		{
			column = (column + 1) % 6;
		}
		else if (GameCanvas.isKeyPressed(GameCanvas.FIRE))
		{
			((PacketItem) chips.elementAt(column)).amount++;
			// Clearing the key makes one press add exactly one chip instead of one per frame while
			// it is held.
			GameCanvas.keys[GameCanvas.FIRE] = false;
		}
		super.handleInput();
	}

	public final void paint(Graphics g)
	{
		int y = NetUtil.paintTitle(g, Strings.menuTitle + "  " + status[0] + " " + status[1] + " " + status[2] + (mark >= 0 ? "  [" + mark + "]" : ""));
		int lineHeight = Config.fontHeight + Config.lineGap;
		// Columns share the width left after a 70-pixel name area; on a 240-pixel screen w is 28,
		// column 0 spans 70 to 97 and its text is centred at 84.
		int w = (GameCanvas.screenWidth - 70) / 6;
		for (int r = 0; r < grid.length; r++)
		{
			// p is null when the grid has more rows than seats, such as the single row of an empty
			// room.
			GamePlayer p = r < NetUtil.players.size() ? (GamePlayer) NetUtil.players.elementAt(r) : null;
			g.setColor(r == selectedRow ? 0x3050A0 : 0x202020);
			g.fillRect(0, y, GameCanvas.screenWidth, lineHeight);
			GameCanvas.font.drawText(g, (p != null ? p.name : "") + (r < counts.length ? " " + counts[r] : ""), 2, y, 0);
			for (int c = 0; visible && c < 6; c++)
			{
				GameCanvas.font.drawText(g, String.valueOf(grid[r][c]), 70 + c * w + w / 2, y, 2);
			}
			y += lineHeight;
		}
		y += 4;
		// own is 0 or more only when the local player sits in the room, and the name is drawn only
		// then.
		int own = NetUtil.players.indexOf(GameMidlet.player);
		GameCanvas.titleFont.drawText(g, own >= 0 ? GameMidlet.player.name : "", 2, y, 0);
		for (int c = 0; c < 6; c++)
		{
			if (c == column || c == moveFrom)
			{
				// Red marks the cursor and yellow the move source; the cursor colour wins when
				// both are the same column.
				g.setColor(c == column ? 0xFF0000 : 0xFFFF00);
				g.drawRect(70 + c * w, y, w - 1, lineHeight);
			}
			GameCanvas.font.drawText(g, String.valueOf(((PacketItem) chips.elementAt(c)).amount), 70 + c * w + w / 2, y, 2);
		}
		// The Counters layer paints last, on top of the grid.
		super.paint(g);
	}
}
