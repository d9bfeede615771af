/*
 * Keeps one shared town screen. getRoom finds or adds a Room, and enter makes it current, loads
 * the text when textBox is empty and shows the screen. The screen has two states. With tradeFields
 * null, up and down move over the ranked players and the menu acts on the selected one. With the
 * trade form open, the same keys switch focus between two numeric fields filled from a text box,
 * and SEND hands them to TradeAction. setKeys must follow every change to tradeFields so the soft
 * keys match the state.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The town screen: its rooms and current room id, its text (textBox, data/h2), the ranked players
 * and a menu of the town's actions; its trade form holds two number fields typed in text boxes.
 */
public final class RoomManager extends Config implements InputListener
{
	private static RoomManager instance;

	/** The room last entered. */
	public static Room pending;

	public final Vector rooms = new Vector();
	/**
	 * Set by enter; show enters the room with this id again, adding it if the list lacks it.
	 */
	public int currentRoomId;
	public final InputField textBox = new InputField();

	/**
	 * Command numbers that the soft keys and Command actions pass to onCommand; command 0 opens
	 * the menu.
	 */
	private static final int CLOSE = 2;
	private static final int TRADE = 3;
	private static final int SEND = 4;
	private static final int RANKING = 5;
	private static final int ITEMS = 6;
	private static final int EDIT = 7;

	/**
	 * Index into players() of the highlighted row; it wraps at both ends.
	 */
	private int selected;
	/**
	 * Null while the trade form is closed; non-null means the form is open.
	 */
	private InputField[] tradeFields;
	/**
	 * 0 or 1: the trade field that EDIT fills and paint marks with "> ".
	 */
	private int focus;

	public static RoomManager getInstance()
	{
		if (instance == null)
		{
			instance = new RoomManager();
		}
		return instance;
	}

	private RoomManager()
	{
		setKeys();
	}

	/** The room with the id, added when new. */
	public final Room getRoom(int id)
	{
		// Rooms are never removed, so the list grows by one for each new id asked for.
		for (int i = 0; i < rooms.size(); i++)
		{
			Room room = (Room) rooms.elementAt(i);
			if (room.id == id)
			{
				return room;
			}
		}
		Room room = new Room(id);
		rooms.addElement(room);
		return room;
	}

	/** Makes the room current and shows the town. */
	public final void enter(Room room)
	{
		currentRoomId = room.id;
		pending = room;
		// Entering always leaves the trade form.
		tradeFields = null;
		// Text is loaded only when the box is empty, so entering again keeps the text already
		// there.
		if (textBox.getText().length() == 0)
		{
			new LoadDataTask().run();
		}
		// The keys are set again because tradeFields was just cleared.
		setKeys();
		makeCurrent();
	}

	public final void show()
	{
		enter(getRoom(currentRoomId));
	}

	private void setKeys()
	{
		if (tradeFields != null)
		{
			leftEntry = new MenuEntry(Strings.sendLabel, SEND);
			middleEntry = new MenuEntry(Strings.selectLabel, EDIT);
			rightEntry = new MenuEntry(Strings.backLabel, CLOSE);
		}
		else
		{
			leftEntry = GameCanvas.menuEntry;
			middleEntry = null;
			rightEntry = new MenuEntry(Strings.close, CLOSE);
		}
	}

	/** The listed players: the ranking's, which carry ids. */
	private static Vector players()
	{
		// A missing ranking reads as an empty list, so callers need no null check.
		return GameView.rankings != null ? GameView.rankings : new Vector();
	}

	private static GamePlayer toPlayer(PlayerRecord record)
	{
		// Only the id and name are copied; the rest of the GamePlayer keeps its defaults.
		GamePlayer player = new GamePlayer();
		player.id = record.id;
		player.setName(record.name);
		return player;
	}

	public final void handleInput()
	{
		// The size check keeps count above 0, so the modulo below never divides by zero.
		if (tradeFields == null && players().size() > 0)
		{
			int count = players().size();
			if (GameCanvas.isKeyPressed(2))
			{
				// Adding count before subtracting keeps the index from going negative: with 5
				// players, 0 goes to 4.
				selected = (selected + count - 1) % count;
			}
			else if (GameCanvas.isKeyPressed(8))
			{
				selected = (selected + 1) % count;
			}
		}
		else if (tradeFields != null && (GameCanvas.isKeyPressed(2) || GameCanvas.isKeyPressed(8)))
		{
			// With two fields, up and down both toggle focus between 0 and 1.
			focus = 1 - focus;
		}
		super.handleInput();
	}

	/** The number typed for the focused trade field. */
	public final void onSubmit(String text)
	{
		if (tradeFields != null)
		{
			// Text that arrives while no form is open is dropped.
			tradeFields[focus].setText(text);
		}
	}

	public final void onCommand(int command)
	{
		switch (command)
		{
			case 0:
				showMenu();
				break;
			case CLOSE:
				// CLOSE first leaves the trade form, and only outside the form goes back home.
				if (tradeFields != null)
				{
					tradeFields = null;
					setKeys();
				}
				else
				{
					GameCanvas.showHome();
				}
				break;
			case TRADE:
				openTrade();
				break;
			case RANKING:
				showRanking();
				break;
			case ITEMS:
				showItems();
				break;
			case EDIT:
				// The prompt names the field in focus, and this screen's onSubmit writes the
				// answer into that field.
				GameCanvas.textInput.ask(focus == 0 ? Labels.buyLabels[2] : Strings.priceLabel, TextField.NUMERIC, this);
				break;
			case SEND:
				// Validity is read before TradeAction runs, and the form closes only if the fields
				// passed the check.
				boolean valid = GameView.validateFields(tradeFields);
				new TradeAction(GameView.getInstance(), tradeFields).execute();
				if (valid)
				{
					tradeFields = null;
					setKeys();
				}
				break;
			default:
				break;
		}
		// Every command ends with a repaint, including unknown ones.
		GameCanvas.refresh();
	}

	/** The town's menu; the first entries act on the selected player. */
	final void showMenu()
	{
		Vector entries = new Vector();
		Vector list = players();
		// The player entries appear only while selected is inside the list; with an empty ranking
		// the menu starts at the ranking entry.
		if (selected < list.size())
		{
			PlayerRecord record = (PlayerRecord) list.elementAt(selected);
			GamePlayer player = toPlayer(record);
			entries.addElement(new MenuEntry(Strings.visitLabel, new EnterCityAction(player)));
			entries.addElement(new MenuEntry(Strings.unvisitLabel, new UndoBuildAction(player)));
			// the player is known from the login; another player is asked of the server (34)
			entries.addElement(new MenuEntry(Strings.viewLabel, record.id == GameMidlet.player.id
					? (Action) new ShowCharacterAction(GameMidlet.player) : new OwnerRefreshAction(record)));
			// the chosen player is the selected avatar, aimed at by the local player (SetTargetAction)
			player.target = GameMidlet.player;
			GameCanvas.selectedAvatar = player;
			entries.addElement(new MenuEntry(Strings.targetLabel, new SetTargetAction(record.id)));
			// the farm actions for the chosen player's place, each sending its index
			ConfigStore store = ConfigStore.getInstance();
			// selectedId is set before the submenu entry is built, so the shared store holds this
			// player's id when the submenu acts.
			store.selectedId = record.id;
			byte[] data = new byte[Labels.actionNames.length];
			// data holds one index per action name, so three names give {0, 1, 2}.
			for (int i = 0; i < data.length; i++)
			{
				data[i] = (byte) i;
			}
			entries.addElement(new MenuEntry(Labels.appTitle, new SubmenuAction(store, ConfigStore.HOST_TITLE, Labels.actionNames, currentRoomId, (byte) 1, data)));
		}
		// Command wraps the numbers so these entries reach onCommand like the soft keys do.
		entries.addElement(new MenuEntry(Strings.rankingTitle, new Command(RANKING)));
		entries.addElement(new MenuEntry(Strings.tradeLabel, new Command(TRADE)));
		entries.addElement(new MenuEntry(Strings.teleportLabel, new TeleportAction(-1)));
		entries.addElement(new MenuEntry(Strings.timerLabel, new ResetTimerAction(10000)));
		entries.addElement(new MenuEntry(Labels.mainMenuItems[1], new ReturnHomeAction()));
		entries.addElement(new MenuEntry(Strings.itemLabel, new Command(ITEMS)));
		entries.addElement(GameCanvas.closeEntry);
		GameCanvas.showMenu(Strings.townTitle, entries);
	}

	/** The player's items; each offers use (when its record is known), fetching its config, removing and buying it. */
	final void showItems()
	{
		// With no item list, the screen opens with no rows.
		Vector items = GameMidlet.player.items != null ? GameMidlet.player.items : new Vector();
		Vector rows = new Vector();
		for (int i = 0; i < items.size(); i++)
		{
			ItemSlot slot = (ItemSlot) items.elementAt(i);
			Vector options = new Vector();
			// Use is offered only when ImageDrawer knows the slot's record.
			if (ImageDrawer.getRecord(slot.recordId) != null)
			{
				options.addElement(new MenuEntry(Strings.useLabel, new ConfirmUseAction(slot, GameMidlet.player.id, 0, 0)));
			}
			options.addElement(new MenuEntry(Strings.saveLabel, new ItemSaveAction(slot.itemId, slot.count, GameMidlet.player.level)));
			options.addElement(new MenuEntry(Strings.dropLabel, new RemoveUnitAction(slot.itemId)));
			options.addElement(new MenuEntry(Labels.buyLabel, new ShowDialogAction(buyDialog(slot))));
			options.addElement(GameCanvas.closeEntry);
			// Each row opens its own submenu of the options built above, labelled with the title
			// and the count, for example "Rope x3".
			rows.addElement(new MenuEntry(slot.title + " x" + slot.count, MainMenu.subMenu(options)));
		}
		MenuPanel.getInstance().open(new String[] {Strings.itemLabel}, null, rows);
	}

	/** The buy dialog of an item: buying sends -69 with its id. */
	private static Dialog buyDialog(final ItemSlot slot)
	{
		Vector options = new Vector();
		options.addElement(new MenuEntry(Labels.buyLabel, new Action()
		{
			public void execute()
			{
				NetworkSender.getInstance().sendBuy(slot.itemId);
			}
		}));
		options.addElement(GameCanvas.closeEntry);
		return new Dialog(slot.title, options);
	}

	/** The ranked players as icon cells; choosing one refreshes that owner. */
	final void showRanking()
	{
		Vector list = players();
		Vector cells = new Vector();
		for (int i = 0; i < list.size(); i++)
		{
			PlayerRecord record = (PlayerRecord) list.elementAt(i);
			// Ranks count from 1, so the first record shows as "1. " followed by its name.
			cells.addElement(new IconButton((i + 1) + ". " + record.name, new OwnerRefreshAction(record), record));
		}
		MenuPanel.getInstance().show(cells, Strings.rankingTitle, MenuPanel.cellSize, MenuPanel.cellSize);
	}

	private void openTrade()
	{
		// Two new fields are made each time the form opens, so earlier input is gone.
		tradeFields = new InputField[2];
		for (int i = 0; i < 2; i++)
		{
			tradeFields[i] = new InputField();
			tradeFields[i].numeric = true;
			tradeFields[i].setVisible(true);
			tradeFields[i].layout();
			tradeFields[i].x = 8;
			// The fields span the screen with 8 pixels spare on each side, so a 240-pixel-wide
			// screen gives width 224.
			tradeFields[i].width = GameCanvas.screenWidth - 16;
		}
		focus = 0;
		GameCanvas.activeForm = null;
		setKeys();
	}

	public final void paint(Graphics g)
	{
		g.setColor(0x182818);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int lineHeight = Config.fontHeight + Config.lineGap;
		// y walks down the screen: the title, then the wrapped text, then either the form or the
		// player rows.
		int y = 2;
		GameCanvas.titleFont.drawText(g, Strings.townTitle + " " + currentRoomId, GameCanvas.centerX, y, 2);
		y += lineHeight + 2;
		// Text is drawn only when a font exists and the box holds text; Dialog.wrap breaks it to
		// the screen width less 8.
		if (GameCanvas.font != null && textBox.getText().length() > 0)
		{
			Vector lines = Dialog.wrap(textBox.getText(), GameCanvas.screenWidth - 8);
			for (int i = 0; i < lines.size(); i++)
			{
				GameCanvas.bodyFont.drawText(g, (String) lines.elementAt(i), 4, y, 0);
				y += lineHeight;
			}
		}
		if (tradeFields != null)
		{
			String[] labels = {Labels.buyLabels[2], Strings.priceLabel};
			for (int i = 0; i < 2; i++)
			{
				GameCanvas.font.drawText(g, (i == focus ? "> " : "  ") + labels[i], 4, y, 0);
				y += lineHeight;
				// Each field's y is set while painting, so its place follows the text drawn above
				// it.
				tradeFields[i].y = y;
				tradeFields[i].paint(g);
				y += tradeFields[i].height + 4;
			}
		}
		else
		{
			Vector list = players();
			int bottom = GameCanvas.screenHeight - GameCanvas.bottomBarHeight;
			// Rows stop at the soft-key bar; players beyond that point are not drawn.
			for (int i = 0; i < list.size() && y + lineHeight <= bottom; i++)
			{
				PlayerRecord record = (PlayerRecord) list.elementAt(i);
				if (i == selected)
				{
					g.setColor(0x3050A0);
					g.fillRect(2, y - 1, GameCanvas.screenWidth - 4, lineHeight);
				}
				GameCanvas.font.drawText(g, record.name, 4, y, 0);
				GameCanvas.font.drawText(g, String.valueOf(record.score), GameCanvas.screenWidth - 4, y, 1);
				y += lineHeight;
			}
		}
		super.paint(g);
	}

	/** A menu entry's action running one of the town's commands. */
	private final class Command implements Action
	{
		private final int id;

		Command(int id)
		{
			this.id = id;
		}

		public void execute()
		{
			// onCommand runs on the enclosing RoomManager, so menu entries reach the same switch
			// as the soft keys.
			onCommand(id);
		}
	}
}
