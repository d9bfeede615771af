/*
 * Keeps one shared table list. setItems takes the tables, handleInput moves the selection and
 * works out the visible window again, and paint hands only the visible rows to
 * SessionManager.paintList. choose sends a join through ServerCommandSender, and does nothing
 * while NetUtil.pending is set; join itself sets that flag.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;

/**
 * The tables of a board (packet 7) and the settings of the game in play: choosing a table joins
 * it (a table with its first bit set asks for its password first).
 */
public final class ProtocolSettings extends Counters
{
	private static ProtocolSettings instance;

	/** Kind of room list: 0 gives the room screen 60, 1 gives 61, any other 65. */
	public static int listType;
	/** Set to 1 when the board game is installed. */
	public static int mode;
	/** Set to 0 when the field game is installed. */
	public static int retries;
	/** Set to 1 when the card game is installed. */
	public static int version;

	/** The first byte of packet 7. */
	public int boardId;
	/** The tables (WorldEntry). */
	public Vector items = new Vector();
	/**
	 * Index into items of the highlighted table.
	 */
	public int selected;
	/** The first row shown and how many rows fit. */
	public int top;
	public int rows = 1;

	public static ProtocolSettings getInstance()
	{
		if (instance == null)
		{
			instance = new ProtocolSettings();
		}
		return instance;
	}

	private ProtocolSettings()
	{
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
				SessionManager.getInstance().show();
			}
		});
	}

	public final void setItems(Vector tables)
	{
		items = tables;
		// When a shorter list arrives, a selection past its end goes back to the first row.
		if (selected >= tables.size())
		{
			selected = 0;
		}
	}

	/**
	 * How many rows fit, and the first row so that the selected one is shown.
	 */
	public final void updateLayout()
	{
		int lineHeight = Config.fontHeight + Config.lineGap;
		// The rows fit in the screen less the soft-key bar, a title line and 8 pixels: 320 - 40 -
		// 16 - 8 = 256 with 20-pixel lines gives 12 rows, and never fewer than 1.
		rows = Math.max(1, (GameCanvas.screenHeight - GameCanvas.bottomBarHeight - Config.fontHeight - 8) / lineHeight);
		// top moves only as far as needed, either up to the selection or until the selection is
		// the last visible row; with 12 rows and selection 15, top becomes 4.
		if (selected < top)
		{
			top = selected;
		}
		else if (selected >= top + rows)
		{
			top = selected - rows + 1;
		}
	}

	/**
	 * Joins the chosen table unless a join already waits for its room.
	 */
	public final void choose()
	{
		// This also returns on an empty list, so the elementAt below never goes out of range.
		if (NetUtil.pending || selected >= items.size())
		{
			return;
		}
		final WorldEntry table = (WorldEntry) items.elementAt(selected);
		// For a table that needs a password, the join is sent from the text box callback; table is
		// final so the listener can capture it.
		if (table.firstBit)
		{
			GameCanvas.textInput.ask(Strings.tableTitle + " " + table.id, TextField.PASSWORD, new InputListener()
			{
				public void onSubmit(String text)
				{
					join(table.id, text);
				}
			});
			return;
		}
		join(table.id, "");
	}

	public static void join(byte table, String password)
	{
		// The flag is set before sending, so a second choose made before the answer arrives is
		// ignored.
		NetUtil.pending = true;
		ServerCommandSender.getInstance().sendTextCommand(SessionInfo.groupId, table, password);
	}

	public final void handleInput()
	{
		// moveSelection is also given top; updateLayout then keeps the new selection inside the
		// window.
		selected = SessionManager.moveSelection(selected, items.size(), top);
		updateLayout();
		super.handleInput();
	}

	public final void paint(Graphics g)
	{
		Vector shown = new Vector();
		for (int i = top; i < items.size() && i < top + rows; i++)
		{
			shown.addElement(items.elementAt(i));
		}
		// selected - top is the position of the highlighted row within the shown slice.
		SessionManager.paintList(g, Strings.boardTitle + " " + boardId, shown, selected - top);
		super.paint(g);
	}
}
