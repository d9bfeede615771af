/*
 * Shows the board list as text rows with a highlighted selection, moves that selection with keys
 * or a tap through moveSelection, and sends the chosen board's id through ServerCommandSender. The
 * static open method and its aliases record the game screen in game and show it, and gameEntry
 * later shows it again. moveSelection and paintList are static and take their state as arguments.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The lobby of games: the list of boards (packet 6); choosing one asks for its tables. It also
 * holds the screen of the game installed in the room, so the room's right soft key returns to it.
 */
public final class SessionManager extends Counters
{
	private static SessionManager instance;

	/** The screen of the game in the room, or null. */
	public static Config game;
	/**
	 * The action reads game when it runs, so it shows the latest screen, and it does nothing while
	 * game is null.
	 */
	public static final MenuEntry gameEntry = new MenuEntry(Strings.menuTitle, new Action()
	{
		public void execute()
		{
			if (game != null)
			{
				game.show();
			}
		}
	});

	/** The boards (AreaTile). */
	public Vector items = new Vector();
	public int selected;

	public static SessionManager getInstance()
	{
		if (instance == null)
		{
			instance = new SessionManager();
		}
		return instance;
	}

	private SessionManager()
	{
		// The primary entry requests the highlighted board's tables; the secondary one goes back
		// home.
		primaryEntry = new MenuEntry(Strings.selectLabel, new Action()
		{
			public void execute()
			{
				choose();
			}
		});
		secondaryEntry = new MenuEntry(Strings.backLabel, new Action()
		{
			public void execute()
			{
				GameCanvas.showHome();
			}
		});
	}

	public final void setItems(Vector boards)
	{
		items = boards;
		// A selection past the end of a new list resets to 0; one inside it is kept, even if it
		// now points at a different board.
		if (selected >= boards.size())
		{
			selected = 0;
		}
	}

	/**
	 * Asks for the tables of the chosen board; its kind decides the room's screen.
	 */
	public final void choose()
	{
		// With an empty list, selected fails this check, so nothing is sent.
		if (selected < items.size())
		{
			AreaTile board = (AreaTile) items.elementAt(selected);
			SessionInfo.groupId = board.id;
			ProtocolSettings.listType = board.type;
			ServerCommandSender.getInstance().sendFlag(board.id);
		}
	}

	// ---- the game screens the installers hand over ------------------------------------------

	/**
	 * Makes the screen the room's game and shows it.
	 */
	public static void open(int kind, Config screen)
	{
		// Every alias below ends here, so the last screen opened replaces any earlier game.
		game = screen;
		screen.show();
	}

	public static void register(int kind, Config screen)
	{
		open(kind, screen);
	}

	public static void showScreen(int kind, Config screen)
	{
		open(kind, screen);
	}

	/**
	 * The board game: its state's screen.
	 */
	public static void setState(int kind, GameState board)
	{
		open(kind, board.getView());
	}

	// ---- the screen ---------------------------------------------------------------------------

	public final void handleInput()
	{
		// The board list starts at its first row, so top is 0.
		selected = moveSelection(selected, items.size(), 0);
		super.handleInput();
	}

	/**
	 * Up/down (or a tap on a row, the first shown row being top) move a list selection; returns
	 * the new one.
	 */
	public static int moveSelection(int selected, int count, int top)
	{
		// An empty list always yields 0, which also avoids a division by zero in the modulo below.
		if (count == 0)
		{
			return 0;
		}
		if (GameCanvas.isKeyPressed(2))
		{
			// Adding count before subtracting keeps the result non-negative: with 5 rows, 0 goes
			// to 4.
			return (selected + count - 1) % count;
		}
		if (GameCanvas.isKeyPressed(8))
		{
			// Down wraps the last row to the first: with 5 rows, 4 goes to 0.
			return (selected + 1) % count;
		}
		if (GameCanvas.pointerPressed && GameCanvas.touchY >= Config.fontHeight + 8)
		{
			// Rows start below a header fontHeight + 8 pixels high and are fontHeight + lineGap
			// each: with fontHeight 12 and lineGap 2, a tap at y 34 gives (34 - 20) / 14 = 1, the
			// second shown row, plus top.
			int row = top + (GameCanvas.touchY - (Config.fontHeight + 8)) / (Config.fontHeight + Config.lineGap);
			// A tap below the last row leaves the selection as it was.
			if (row >= 0 && row < count)
			{
				return row;
			}
		}
		return selected;
	}

	/**
	 * Rows of text under the title, the selected one highlighted.
	 */
	public static void paintList(Graphics g, String title, Vector rows, int selected)
	{
		// The rows start at the y that paintTitle returns.
		int y = NetUtil.paintTitle(g, title);
		int lineHeight = Config.fontHeight + Config.lineGap;
		for (int i = 0; i < rows.size(); i++)
		{
			if (i == selected)
			{
				g.setColor(0x3050A0);
				g.fillRect(0, y, GameCanvas.screenWidth, lineHeight);
			}
			// Each row is drawn 4 pixels in from the left and 1 pixel below the top of its band.
			GameCanvas.font.drawText(g, String.valueOf(rows.elementAt(i)), 4, y + 1, 0);
			y += lineHeight;
		}
	}

	public final void paint(Graphics g)
	{
		// The row texts are rebuilt from the current items on every paint.
		Vector rows = new Vector();
		for (int i = 0; i < items.size(); i++)
		{
			AreaTile board = (AreaTile) items.elementAt(i);
			rows.addElement(Strings.boardTitle + " " + board.id + "  (" + board.playerCount + ")");
		}
		paintList(g, Strings.menuTitle, rows, selected);
		// super.paint runs after the list, so whatever it draws lands on top.
		super.paint(g);
	}
}
