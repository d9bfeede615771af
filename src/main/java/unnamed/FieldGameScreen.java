/*
 * Keeps one 8x8 grid of BoardCell values for a two-shooter field game and draws it with the
 * players, the turn and the messages. The packet methods overwrite cell values: setRoundGrid also
 * clears every choice and calls show, while the others only repaint. handleInput moves a wrapping
 * cursor and toggles the selected flag of cells, and the send menu entry passes the whole grid to
 * ServerCommandSender. paint and the touch code share gridTop and cellSize, so a tap lands on the
 * cell drawn under it. Shooter places and hp come from NetUtil.players, not from this class.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * Screen of the field game of FieldGamePacketHandler: the 8x8 field, the two shooters with their hp and
 * place, the turn, the messages of the last update and of the last round. Arrows move the cursor
 * over the field, fire chooses a cell; the left soft key lists the moves (send the chosen cells,
 * start, end), the right one shows the room.
 */
public final class FieldGameScreen extends Counters
{
	/**
	 * Made on the first getInstance call; the private constructor means every packet and key works
	 * on this one grid.
	 */
	private static FieldGameScreen instance;

	/**
	 * Indexed [row][column] and filled in the constructor, so no element is ever null; selected
	 * and removeAt use the flat index row * 8 + column instead, e.g. row 2, column 3 is 19.
	 */
	public final BoardCell[][] cells = new BoardCell[8][8];
	/** The player who gained last. */
	public int focusId = -1;
	/** Set when a shooter moves; the screen repaints. */
	public boolean dirty;
	/** The messages of the last round, kept when the round is reset, and their title. */
	public Vector pendingList;
	public String pendingTitle;
	/** The cell under the cursor (row * 8 + column), -1 before the first key. */
	public int selected = -1;
	/** The messages of the last update. */
	public Vector updateMessages;
	/**
	 * roundId and roundType only feed the title, written as id/type.
	 */
	public int roundId;
	public byte roundType;
	/**
	 * turnId names the player whose name, turnState and turnFlag head the turn line; -1 or an
	 * unknown id leaves only the status text.
	 */
	public int turnId = -1;
	public byte turnState;
	public byte turnFlag;
	/**
	 * Shown after the title only when it is not zero.
	 */
	public byte freq;

	public static FieldGameScreen getInstance()
	{
		if (instance == null)
		{
			instance = new FieldGameScreen();
		}
		return instance;
	}

	/**
	 * Builds every cell before the menu, so the send action always finds a full grid; the right
	 * soft key reuses the room entry of NetUtil.
	 */
	private FieldGameScreen()
	{
		for (int i = 0; i < 8; i++)
		{
			for (int j = 0; j < 8; j++)
			{
				cells[i][j] = new BoardCell();
			}
		}
		secondaryEntry = NetUtil.roomEntry;
		menuList = new Vector();
		menuList.addElement(new MenuEntry(Strings.sendLabel, new Action()
		{
			public void execute()
			{
				ServerCommandSender.getInstance().sendSelectedCells(cells);
			}
		}));
		menuList.addElement(new MenuEntry(Strings.startLabel, new Action()
		{
			public void execute()
			{
				ServerCommandSender.getInstance().sendStart();
			}
		}));
		menuList.addElement(new MenuEntry(Strings.endLabel, new Action()
		{
			public void execute()
			{
				ServerCommandSender.getInstance().sendEnd();
			}
		}));
	}

	/**
	 * Copies values only and leaves each cell's selected flag, so setFieldGrid keeps the player's
	 * choices; map must be at least 8 by 8 or the copy throws ArrayIndexOutOfBoundsException.
	 */
	private void setCells(byte[][] map)
	{
		for (int i = 0; i < 8; i++)
		{
			for (int j = 0; j < 8; j++)
			{
				cells[i][j].value = map[i][j];
			}
		}
	}

	/**
	 * Packet 20: a new round's field; nothing is chosen.
	 */
	public final void setRoundGrid(int id, byte type, byte[][] map)
	{
		roundId = id;
		roundType = type;
		setCells(map);
		// Walks the flat index: i / 8 is the row and i % 8 the column, so i = 19 clears row 2,
		// column 3.
		for (int i = 0; i < 64; i++)
		{
			cells[i / 8][i % 8].selected = false;
		}
		// With no update messages, paint falls back to the pending list of the last round.
		updateMessages = null;
		show();
	}

	/**
	 * Packet 21: a player's state, e.g. whose turn it is.
	 */
	public final void setTurnState(int id, byte state, byte flag)
	{
		turnId = id;
		turnState = state;
		turnFlag = flag;
		GameCanvas.refresh();
	}

	/**
	 * Packet 24: the whole field anew.
	 */
	public final void setFieldGrid(int id, byte[][] map)
	{
		turnId = id;
		setCells(map);
		GameCanvas.refresh();
	}

	/**
	 * Packet 49: the cell at the index (row * 8 + column) is emptied.
	 */
	public final void removeAt(int index)
	{
		// An index outside 0..63 changes nothing, but the screen is still repainted.
		if (index >= 0 && index < 64)
		{
			cells[index / 8][index % 8].value = 0;
			cells[index / 8][index % 8].selected = false;
		}
		GameCanvas.refresh();
	}

	/**
	 * Packet 64: the tiles get their new values, and the messages show.
	 */
	public final void update(byte[] values, TilePoint[] tiles, byte freq, Vector messages)
	{
		// Each tile's x is the column and y the row, hence cells[y][x]; values is read at the same
		// index as tiles, and tiles outside the field are skipped.
		for (int i = 0; i < tiles.length; i++)
		{
			int x = tiles[i].x;
			int y = tiles[i].y;
			if (x >= 0 && x < 8 && y >= 0 && y < 8)
			{
				cells[y][x].value = values[i];
			}
		}
		this.freq = freq;
		updateMessages = messages;
		GameCanvas.refresh();
	}

	public final void handleInput()
	{
		// Before the first key the cursor counts as cell 0, so the first arrow moves from the top
		// left corner.
		int cell = selected < 0 ? 0 : selected;
		if (GameCanvas.isKeyPressed(2))
		{
			// Up: adding 56 and wrapping at 64 goes one row back, e.g. 3 becomes 59, the same
			// column in the last row.
			selected = (cell + 56) % 64;
		}
		else if (GameCanvas.isKeyPressed(8))
		{
			// Down wraps the other way: 59 + 8 = 67, which becomes 3.
			selected = (cell + 8) % 64;
		}
		else if (GameCanvas.isKeyPressed(4))
		{
			// Left stays in the row: the row start plus (column + 7) % 8, so cell 8 goes to 15,
			// the last cell of that row.
			selected = cell / 8 * 8 + (cell + 7) % 8;
		}
		else if (GameCanvas.isKeyPressed(6))
		{
			// Right: cell 15 goes to 8 + 16 % 8 = 8, back to the first cell of the row.
			selected = cell / 8 * 8 + (cell + 1) % 8;
		}
		else if (GameCanvas.isKeyPressed(GameCanvas.FIRE))
		{
			selected = cell;
			cells[cell / 8][cell % 8].selected = !cells[cell / 8][cell % 8].selected;
			// The fire flag is cleared once it is used, so a single press toggles the cell only
			// once.
			GameCanvas.keys[GameCanvas.FIRE] = false;
		}
		else if (GameCanvas.pointerPressed)
		{
			int size = cellSize();
			// Uses the same origin and size as paint: the grid starts 4 px from the left edge and
			// at gridTop.
			int col = (GameCanvas.touchX - 4) / size;
			int row = (GameCanvas.touchY - gridTop()) / size;
			// The lower bounds are tested on the raw touch point because division truncates toward
			// zero: a tap at x = 2 gives col 0 and would otherwise hit the first column.
			if (GameCanvas.touchX >= 4 && GameCanvas.touchY >= gridTop() && col < 8 && row < 8)
			{
				selected = row * 8 + col;
				cells[row][col].selected = !cells[row][col].selected;
			}
		}
		super.handleInput();
	}

	private static int gridTop()
	{
		// Two header rows of fontHeight + 8 and one text row: with fontHeight 12 the grid starts
		// at 52.
		return 2 * (Config.fontHeight + 8) + Config.fontHeight;
	}

	private static int cellSize()
	{
		// The cell fits eight columns in the width and twelve rows in the height under the grid
		// top, which leaves about four cell rows for messages, and is never under 8 px; e.g. a
		// 240x320 screen with a 52 px top and a 20 px bar gives min(29, 20) = 20.
		return Math.max(8, Math.min((GameCanvas.screenWidth - 8) / 8, (GameCanvas.screenHeight - gridTop() - GameCanvas.bottomBarHeight) / 12));
	}

	public final void paint(Graphics g)
	{
		int y = NetUtil.paintTitle(g, Strings.menuTitle + " " + roundId + "/" + roundType + (freq != 0 ? "  " + freq : ""));
		String shooters = "";
		for (int i = 0; i < NetUtil.players.size(); i++)
		{
			GamePlayer p = (GamePlayer) NetUtil.players.elementAt(i);
			if (p.id != -1)
			{
				// stats[0] follows the name, and a star marks the player in focusId; entries with
				// id -1 are skipped.
				shooters += (p.id == focusId ? "*" : "") + p.name + " " + p.stats[0] + "  ";
			}
		}
		GameCanvas.font.drawText(g, shooters, 4, y, 0);
		y += Config.fontHeight + Config.lineGap;
		String turn = NetUtil.statusText;
		GamePlayer t = NetUtil.findPlayer(turnId);
		if (t != null)
		{
			turn = t.name + ": " + turnState + "/" + turnFlag + "  " + turn;
		}
		GameCanvas.bodyFont.drawText(g, turn, 4, y, 0);
		int size = cellSize();
		int top = gridTop();
		for (int i = 0; i < 64; i++)
		{
			BoardCell c = cells[i / 8][i % 8];
			int x = 4 + (i % 8) * size;
			int cy = top + (i / 8) * size;
			// Chosen cells are gold; the others start from a dark green brightened by the value's
			// low three bits, e.g. value 3 gives 0x305030 + 3 * 0x101008 = 0x608048.
			g.setColor(c.selected ? 0xE0C040 : 0x305030 + (c.value & 7) * 0x101008);
			g.fillRect(x, cy, size - 1, size - 1);
			// The cursor cell gets a red frame and every other cell a black one.
			g.setColor(i == selected ? 0xFF0000 : 0x000000);
			g.drawRect(x, cy, size - 2, size - 2);
			if (c.value != 0)
			{
				g.setColor(0xFFFFFF);
				g.drawString(String.valueOf(c.value), x + size / 2, cy + 1, Graphics.TOP | Graphics.HCENTER);
			}
		}
		// The shooters at their place on the field; x and y keep that place in the world (screen
		// plus the camera's view), where the numbers of their hp changes rise.
		Camera camera = Camera.getInstance();
		for (int i = 0; i < NetUtil.players.size(); i++)
		{
			GamePlayer p = (GamePlayer) NetUtil.players.elementAt(i);
			// A base of (0, 0) means the shooter has no place yet, so it is not drawn.
			if (p.id != -1 && (p.baseX != 0 || p.baseY != 0))
			{
				// Places are counted in 24ths of a cell, so a base plus offset of 36 lies one and
				// a half cells from the grid's edge.
				int sx = 4 + (p.baseX + p.offsetX) * size / 24;
				int sy = top + (p.baseY + p.offsetY) * size / 24;
				p.x = (sx + camera.viewX) / Config.scale;
				p.y = (sy + camera.viewY) / Config.scale;
				g.setColor(p.active ? 0xFF4040 : 0x4040FF);
				g.fillArc(sx - 4, sy - 4, 8, 8, 0, 360);
			}
		}
		// The message area starts 2 px under the grid's eight rows; update messages are shown in
		// preference to the pending list.
		y = top + 8 * size + 2;
		if (updateMessages != null)
		{
			NetUtil.paintLines(g, updateMessages, y);
		}
		else if (pendingList != null)
		{
			if (pendingTitle != null)
			{
				GameCanvas.titleFont.drawText(g, pendingTitle, 4, y, 0);
				y += Config.fontHeight + Config.lineGap;
			}
			NetUtil.paintLines(g, pendingList, y);
		}
		super.paint(g);
	}
}
