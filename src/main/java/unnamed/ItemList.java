/*
 * Static state of the farm and of the player's items. The packet handlers fill it, and the farm
 * view, the inventory and the item menu read it. Each handler changes the vectors or a cell and
 * ends in changed, which rebuilds the item menu when that menu is showing and otherwise refreshes
 * the open menu. apply lays the farm's units out on a grid and wraps each in a FieldPlot, so a
 * cell's position in units, its index in plots and its id are one number. show builds the item
 * menu, whose actions select a thing, choose an item and use or give it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * The farm's data and its item menu. Packet 61 (apply) brings the farm: the cells of its land
 * (units, as Unit; plots, one FieldPlot each, what the farm view draws and the tool works on) and
 * its animals (entities, also named objects and World.units). Packet 60 (setLists) brings the
 * player's items: items (the store: seeds, products, equipment), tools, effects and spells, each of
 * ItemInfo.
 * The item menu (show) lists the items, the farm's things and what can be bought; the things of the
 * farm are selected by id (selectItem) and an item is used on the selected one (ResultAction).
 */
public final class ItemList
{
	/**
	 * setText, setSlot, setFlags, refreshPlot, apply and reload are instance methods reached
	 * through getInstance; the data they change is static.
	 */
	private static ItemList instance;

	public static Vector items = new Vector();
	public static Vector tools = new Vector();
	public static Vector effects = new Vector();
	public static Vector spells = new Vector();
	public static Vector units = new Vector();
	public static Vector plots = new Vector();
	public static final Vector entities = new Vector();
	/**
	 * The same Vector as entities. apply empties and refills it in place rather than replacing it,
	 * so both names and any reference held elsewhere see the current animals.
	 */
	public static final Vector objects = entities;
	/** The messages of packet 69, newest last. */
	public static final Vector messages = new Vector();
	/** The units of the farm last received; null until one came (PacketHandler -1 state 10). */
	public static Vector cache;
	/** The farm shown (the id of packet 61). */
	public static int roomId = -1;
	/** Position in items of the item the player chose, and its id. */
	public static int currentSlot = -1;
	/**
	 * Both are set together by applyItem, and currentSlot is -1 when the id is not among items.
	 */
	public static int selectedItem = -1;
	/** The flag icons of land cells (two frames 13 x 9) and of animals (two frames 9 x 13). */
	public static ImageStrip iconSheet;
	/**
	 * Both sheets stay null when makeSheets catches an exception.
	 */
	public static ImageStrip entitySheet;
	/** The target an item of type 4 was last used on. */
	public TargetUnit target;
	/** The tab titles of the item menu last opened (changed builds it again while it shows). */
	private static String[] tabs;

	public static ItemList getInstance()
	{
		if (instance == null)
		{
			instance = new ItemList();
		}
		return instance;
	}

	static
	{
		// The sheets are made once, when the class loads, at the Config.scale of that moment.
		// makeSheets is public and can be called again to draw them at a changed scale.
		makeSheets();
	}

	/**
	 * Draws the flag icons at the screen's scale as coloured marks: green (light: weeds) and brown
	 * (shadow: bugs) for land cells, pink and blue for the two troubles of animals.
	 */
	public static void makeSheets()
	{
		try
		{
			int s = Config.scale;
			iconSheet = sheet(13 * s, 9 * s, 0xFF40C040, 0xFF806040);
			entitySheet = sheet(9 * s, 13 * s, 0xFFFF6080, 0xFF4080FF);
		}
		catch (RuntimeException e)
		{
			// no display to make images with (tests): the flags are not drawn
		}
	}

	private static ImageStrip sheet(int w, int h, int first, int second)
	{
		// Two frames are stacked vertically, so the array holds w × 2h values in rows of w.
		int[] pixels = new int[w * h * 2];
		for (int y = 0; y < 2 * h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				// dx and dy are twice the offset of the pixel's centre from the frame's centre.
				// This lets the ellipse test (dx/w)² + (dy/h)² ≤ 1 run in whole numbers,
				// multiplied through by w²h². E.g. for 13 × 9 the corner pixel gives dx -12 and dy
				// -8, and 144·81 + 64·169 = 22480 > 13689, so it stays transparent. The centre
				// pixel gives 0, 0 and is coloured.
				int dx = 2 * x + 1 - w;
				int dy = 2 * (y % h) + 1 - h;
				boolean inside = dx * dx * h * h + dy * dy * w * w <= w * w * h * h;
				// Rows of the top frame take the first colour and the lower frame the second.
				// Pixels outside are 0, which is fully transparent because the image is made with
				// alpha.
				pixels[y * w + x] = inside ? (y < h ? first : second) : 0;
			}
		}
		return new ImageStrip(Image.createRGBImage(pixels, w, 2 * h, true), w, h);
	}

	/**
	 * The player's item lists: items, tools, effects, spells.
	 */
	public static Vector[] lists()
	{
		// A new array is made each call, but it holds the same Vector objects in a fixed order;
		// show relies on items and tools being the first two.
		return new Vector[] {items, tools, effects, spells};
	}

	// ---- packets of ServerMessageHandler --------------------------------------------------

	/**
	 * Packet 60: the player's items, equipment, tools, effects and spells. The equipment (types
	 * above 100, such as the spray 122) is held after the items, as packet 62 files any type.
	 */
	public static void setLists(Vector inventory, Vector equipment, Vector toolList, Vector effectList, Vector spellList)
	{
		// The equipment is appended to the passed inventory vector, which then becomes items
		// itself; the other lists are also kept as passed.
		for (int i = 0; i < equipment.size(); i++)
		{
			inventory.addElement(equipment.elementAt(i));
		}
		// define sets each item's id from its type, and find, count and applyItem all match on
		// that id.
		items = define(inventory);
		tools = define(toolList);
		effects = define(effectList);
		spells = define(spellList);
		changed();
	}

	private static Vector define(Vector list)
	{
		for (int i = 0; i < list.size(); i++)
		{
			((ItemInfo) list.elementAt(i)).define();
		}
		return list;
	}

	/**
	 * Packets 62 and 71: the player got the item (its count; 71 sends none and gives one) from
	 * the cell slot of the farm (-1 none), where it shows; source tells the server's reason and
	 * changes nothing here.
	 */
	public static void addItem(ItemInfo item, int slot, int source)
	{
		// define runs first, so the id is set before the search for a held item of the same id.
		item.define();
		if (item.count <= 0)
		{
			item.count = 1;
		}
		// Only items is searched, so a tool with the same id is not merged. A held item is
		// increased and the new object dropped; e.g. 3 held plus 2 received make 5, and the label
		// reads "+2" with the name.
		ItemInfo held = ItemInfo.find(items, item.id);
		if (held != null)
		{
			held.count += item.count;
		}
		else
		{
			items.addElement(item);
		}
		FieldPlot plot = plotAt(slot);
		if (plot != null)
		{
			FarmView.getInstance().addLabel(plot.unit.posX, plot.unit.posY, "+" + item.count + " " + item.name);
		}
		changed();
	}

	/**
	 * Packet 67: the player holds no items any more.
	 */
	public static void clearAll()
	{
		// The vectors are emptied in place, so references taken from lists() earlier still point
		// at the same objects.
		items.removeAllElements();
		tools.removeAllElements();
		effects.removeAllElements();
		spells.removeAllElements();
		changed();
	}

	/**
	 * Packet 72: the note of a land cell (PlantItem shows it).
	 */
	public void setText(int slot, String text)
	{
		// An unknown slot changes nothing but still causes a repaint.
		FieldPlot plot = plotAt(slot);
		if (plot != null)
		{
			plot.slot.note = text;
		}
		changed();
	}

	/**
	 * Packet 73: the level of the definition of an item type.
	 */
	public static void setLevel(int itemType, int level)
	{
		// Timer.getUnitInfo must return a definition for the type, since the result is written
		// without a null check.
		Timer.getUnitInfo(itemType).level = level;
		changed();
	}

	/**
	 * Packet 69: a message of the farm, shown at once and kept in the farm view.
	 */
	public static void addMessage(String text)
	{
		messages.addElement(text);
		// Only the last three messages are kept: a fourth drops the oldest.
		if (messages.size() > 3)
		{
			messages.removeElementAt(0);
		}
		GameCanvas.showMessage(text);
	}

	/**
	 * Packet 66: the player holds value of the item at that position of items (0 or less: none).
	 */
	public static void setCount(int slot, int value)
	{
		setCount(items, slot, value);
	}

	/**
	 * Packet 74: the player holds count of the tool at that position of tools.
	 */
	public static void setAmount(int slot, short count)
	{
		setCount(tools, slot, count);
	}

	private static void setCount(Vector list, int slot, int value)
	{
		// An out-of-range position changes nothing. A count of 0 or below removes the item, and
		// the items after it move down one position, so a currentSlot taken earlier may then point
		// at another item.
		if (slot >= 0 && slot < list.size())
		{
			ItemInfo item = (ItemInfo) list.elementAt(slot);
			item.count = value;
			if (value <= 0)
			{
				list.removeElementAt(slot);
			}
		}
		changed();
	}

	/**
	 * Packet 70: what the player earned on a land cell (money, experience) with its text, rising
	 * over the cell.
	 */
	public static void addText(int money, int exp, int slot, String text)
	{
		FieldPlot plot = plotAt(slot);
		// Without a cell, the label goes to the screen's centre divided by Config.scale, in the
		// same unscaled units as a cell's posX and posY.
		int x = plot != null ? plot.unit.posX : GameCanvas.centerX / Config.scale;
		int y = plot != null ? plot.unit.posY : GameCanvas.centerY / Config.scale;
		FarmView.getInstance().addLabel(x, y, text + " +" + money + "$ +" + exp);
	}

	/**
	 * Packet 63: the cell index of the farm slot now grows the crop (stage 0).
	 */
	public void setSlot(int farmId, int index, short cropId)
	{
		// The change is applied only to the farm shown, and only at a cell that exists.
		if (farmId == roomId && index >= 0 && index < units.size())
		{
			Unit unit = (Unit) units.elementAt(index);
			unit.index = (byte) cropId;
			// The animation restarts at stage 0 and the countdown at delay × 60. refreshPlot then
			// makes the cell's plot follow the unit again and repaints.
			unit.animation = 0;
			unit.delayTicks = unit.delay * 60;
			refreshPlot(index);
		}
	}

	/**
	 * Packet 64: the troubles of a land cell: bit 0 light (weeds), bit 1 shadow (bugs).
	 */
	public void setFlags(byte slot, byte flags)
	{
		if (slot >= 0 && slot < units.size())
		{
			Unit unit = (Unit) units.elementAt(slot);
			// E.g. flags 3 sets both troubles and 2 sets only shadow; other bits are ignored.
			unit.hasLight = (flags & 1) != 0;
			unit.hasShadow = (flags & 2) != 0;
		}
		changed();
	}

	/**
	 * The animal at that position of the farm's entities.
	 */
	public static Entity findEntity(int slot)
	{
		// slot must be a valid position, because Vector.elementAt throws otherwise.
		return (Entity) entities.elementAt(slot);
	}

	/**
	 * The item of the id in any of the player's lists, or null.
	 */
	public static ItemInfo findItem(int id)
	{
		Vector[] lists = lists();
		for (int l = 0; l < lists.length; l++)
		{
			// The lists are searched in the order of lists(), so an id held in both items and
			// tools finds the one in items.
			ItemInfo item = ItemInfo.find(lists[l], id);
			if (item != null)
			{
				return item;
			}
		}
		return null;
	}

	/**
	 * Before a value of a unit or an animal changes (old to new). Nothing to do: the game loop
	 * draws the farm again every frame.
	 */
	public static void update(int oldValue, int newValue, Unit unit, Entity entity)
	{
	}

	/**
	 * Packet 78 changed the unit of the cell: the cell drops what the player did to it and follows
	 * its unit again.
	 */
	public void refreshPlot(int slot)
	{
		// An out-of-range slot skips the plot but still repaints.
		if (slot >= 0 && slot < plots.size())
		{
			((FieldPlot) plots.elementAt(slot)).follow();
		}
		changed();
	}

	/**
	 * Packet 61: the farm mapId with its land cells and animals; the two bytes are the margins of
	 * its yard. The farm view shows it.
	 */
	public void apply(int mapId, Vector mapData, Vector actorData, byte left, byte right)
	{
		// worldId takes the farm id too, so World and roomId agree.
		roomId = World.worldId = mapId;
		World.marginLeft = left;
		World.marginRight = right;
		units = mapData;
		cache = mapData;
		// Cells fill rows of the yard between the margins, with at least one column. E.g. a map 10
		// wide with margins 1 and 1 has 8 columns, and cell 11 goes to x 4, y 1.
		int columns = Math.max(1, Globals.mapWidth - left - right);
		Vector cells = new Vector();
		int c = Globals.cellSize;
		for (int i = 0; i < mapData.size(); i++)
		{
			Unit unit = (Unit) mapData.elementAt(i);
			unit.x = left + i % columns;
			unit.y = i / columns;
			// posX is the cell's horizontal middle and posY its bottom edge, in cells of
			// Globals.cellSize; with a size of 16, cell (4, 1) stands at (72, 32).
			unit.posX = unit.x * c + c / 2;
			unit.posY = unit.y * c + c;
			// The id is the position, so selectItemAt finds a cell by its index.
			unit.id = i;
			cells.addElement(new FieldPlot(unit));
		}
		plots = cells;
		// When the handler passes the entities vector itself, emptying it first would lose the
		// animals, so the refill is skipped.
		if (actorData != entities)
		{
			entities.removeAllElements();
			for (int i = 0; i < actorData.size(); i++)
			{
				Unit animal = (Unit) actorData.elementAt(i);
				// An animal's id comes from its entityId, and its fill level and hunger both start
				// at its variant.
				animal.id = animal.entityId;
				animal.fillLevel = animal.hunger = animal.variant;
				entities.addElement(animal);
			}
		}
		// The old selection belonged to the units that were just replaced, so it is cleared before
		// the farm view shows.
		Globals.selectedObject = null;
		FarmView.getInstance().show();
		changed();
	}

	/**
	 * The land cell at that position, or null.
	 */
	public static FieldPlot plotAt(int slot)
	{
		return slot >= 0 && slot < plots.size() ? (FieldPlot) plots.elementAt(slot) : null;
	}

	/**
	 * Shows the farm (the one last received) with what changed.
	 */
	public static void refresh()
	{
		// The farm view is shown only after a farm has arrived, and not while the farm view or the
		// inventory is current, so the inventory is not replaced.
		if (cache != null && GameCanvas.currentScreen != FarmView.getInstance() && GameCanvas.currentScreen != Inventory.getInstance())
		{
			FarmView.getInstance().show();
		}
		changed();
	}

	/**
	 * Something of the farm or of the player's items changed: the farm view and the open menu
	 * are drawn again, the item menu built again on the tab it shows.
	 */
	public static void changed()
	{
		MenuPanel menu = MenuPanel.getInstance();
		// The item menu is recognised by its tab array, because show stores the array it opens
		// with in tabs. Rebuilding opens the menu anew on its first tab, so the tab shown before
		// is selected again.
		if (menu.visible && menu.titles == tabs)
		{
			int tab = menu.tab;
			show();
			menu.selectTab(tab);
		}
		else if (menu.visible)
		{
			// Any other open menu is only redrawn with its own entries.
			menu.refresh();
		}
		GameCanvas.refresh();
	}

	/**
	 * Asks the server for the farm again.
	 */
	public void reload()
	{
		// With cache null, refresh does not show the old farm until apply brings the new one.
		cache = null;
		ActionSender.getInstance().requestItemList();
	}

	// ---- the item menu -----------------------------------------------------------------

	/**
	 * The item menu: the player's items (used on the selected thing of the farm, or chosen to
	 * give), the things of the farm to select, the animals to buy and sell, the seeds to buy, and
	 * the farm's commands.
	 */
	public static void show()
	{
		ItemList list = getInstance();
		World.getInstance();
		Vector held = new Vector();
		Vector[] lists = lists();
		// Only a selected Unit counts as a target; anything else in selectedObject leaves the
		// items to be given.
		UnitIcon selected = Globals.selectedObject instanceof Unit ? new UnitIcon((Unit) Globals.selectedObject) : null;
		// Only items and tools are listed, so effects and spells do not appear in this menu.
		for (int l = 0; l < 2; l++)
		{
			for (int i = 0; i < lists[l].size(); i++)
			{
				final ItemInfo item = (ItemInfo) lists[l].elementAt(i);
				Action action = new SendItemAction(list, item);
				if (selected != null)
				{
					// the menu closes, the chosen item becomes the one used (its slot is sent) and is used
					final Action use = new ResultAction(list, selected, item);
					action = new Action()
					{
						public void execute()
						{
							MenuPanel.getInstance().close();
							applyItem(getInstance(), item.id);
							use.execute();
						}
					};
				}
				// The index is the running position in the held tab, counted over both lists.
				held.addElement(new ItemButton(item.name, action, item, held.size()));
			}
		}
		Vector things = new Vector();
		for (int i = 0; i < plots.size(); i++)
		{
			FieldPlot plot = (FieldPlot) plots.elementAt(i);
			// Cells whose cropId is -1 are left out of the things tab.
			if (plot.cropId == -1)
			{
				continue;
			}
			UnitIcon icon = new UnitIcon(plot.unit);
			// A cell whose record has arrived is shown with its picture and ripeness (1 ripe, 0
			// not); the others appear as plain unit buttons.
			if (ImageDrawer.getRecord(plot.slot.recordId) != null)
			{
				things.addElement(new PlantItem(plot.slot.title, new SelectItemAction(list, icon), plot.slot, things.size(), plot.isRipe() ? 1 : 0));
			}
			else
			{
				things.addElement(new UnitIconButton(icon.name, new SelectItemAction(list, icon), icon, things.size()));
			}
		}
		for (int i = 0; i < entities.size(); i++)
		{
			UnitIcon icon = new UnitIcon((Unit) entities.elementAt(i));
			// Animals of type 4 get an ItemAction instead of being selectable.
			if (icon.type == 4)
			{
				things.addElement(new DrawableItem(icon.name, new ItemAction(list, icon), icon));
			}
			else
			{
				things.addElement(new UnitIconButton(icon.name, new SelectItemAction(list, icon), icon, things.size()));
			}
		}
		// the animals to buy, then the same definitions to sell (ItemMenuEntry counts them first)
		Vector animals = new Vector();
		for (int i = 0; i < Timer.units.length; i++)
		{
			// A final copy of i is needed, because the anonymous action runs later and can only
			// capture final locals.
			final int index = i;
			animals.addElement(new UnitButton(Timer.units[i].name, new Action()
			{
				public void execute()
				{
					// Buying asks the player first, with a PendingRequest for that definition's
					// index.
					Navigator.ask(Labels.buyLabels[2], new PendingRequest(index, 1), 1);
				}
			}, i));
		}
		for (int i = 0; i < Timer.itemDefs.length; i++)
		{
			animals.addElement(new ItemMenuEntry(Timer.itemDefs[i].name, new OptionAction(Timer.itemDefs[i].id), Timer.itemDefs[i], i));
		}
		Vector seeds = new Vector();
		for (int i = 0; i < Timer.entries.length; i++)
		{
			// Seeds are bought by their index in Timer.entries.
			seeds.addElement(new CropItem(Timer.entries[i].name, new BuySeedsAction(i), i));
		}
		Vector care = new Vector();
		care.addElement(new ToolItem(Labels.actionNames[9], new PlowAllAction()));
		care.addElement(new ToolItem(Labels.actionNames[6], new CollectAction()));
		care.addElement(new ToolItem(Labels.actionNames[7], new MainMenuAction()));
		Vector rows = new Vector();
		rows.addElement(new TitleLabel(Labels.appTitle));
		rows.addElement(new MenuEntry(Labels.mainMenuItems[1], new RefreshAction()));
		rows.addElement(new MenuEntry(Strings.visitLabel, new StepSequence()));
		// tabs is assigned in the same call that opens the menu, and changed compares against that
		// array. The sixth tab has no entry vector and uses rows.
		MenuPanel.getInstance().open(tabs = new String[] {Strings.itemLabel, Labels.mainMenuItems[1], Labels.mainMenuItems[2], Labels.buyMsgs[2], Labels.mainMenuItems[0], Labels.appTitle},
				new Vector[] {held, things, animals, seeds, care, null}, rows);
	}

	/**
	 * Selects the thing of the farm with the id (any kind); without one, the player's item of the
	 * id. See selectItemAt.
	 */
	public static void selectItem(ItemList owner, int id)
	{
		selectItemAt(owner, id, -1);
	}

	/**
	 * Selects the thing of the farm with the id and the kind (-1 any): it becomes the object the
	 * items are used on and the item menu offers them. Without such a thing the player's item of
	 * the id is chosen, to be given to a player of the place (AssignTargetAction).
	 */
	public static void selectItemAt(ItemList owner, int id, int kind)
	{
		// Animals are searched before cells, so with kind -1 an animal whose id equals a cell's
		// index wins; e.g. id 3 selects animal 3 over cell 3.
		Vector[] all = new Vector[] {entities, units};
		for (int l = 0; l < all.length; l++)
		{
			for (int i = 0; i < all[l].size(); i++)
			{
				Unit unit = (Unit) all[l].elementAt(i);
				if (unit.id == id && (kind == -1 || unit.type == kind))
				{
					Globals.selectedObject = unit;
					show();
					return;
				}
			}
		}
		// Nothing matched, so the id is taken as one of the player's items.
		give(owner, id);
	}

	/**
	 * The player's item of the id is chosen, to be given to a player of the place
	 * (AssignTargetAction). SendItemAction comes here, past the farm's things: a land cell's id
	 * may equal an item's.
	 */
	public static void give(ItemList owner, int id)
	{
		applyItem(owner, id);
		Vector players = new Vector();
		// Without a player list, the menu holds only the cancel entry.
		for (int i = 0; ConfigStore.players != null && i < ConfigStore.players.size(); i++)
		{
			GamePlayer player = (GamePlayer) ConfigStore.players.elementAt(i);
			players.addElement(new MenuEntry(player.name, new AssignTargetAction(player.id)));
		}
		players.addElement(GameCanvas.cancelEntry);
		GameCanvas.showMenu(Strings.targetPrompt, players);
	}

	/**
	 * The item of the id becomes the one the player uses or gives: its position in items is the
	 * slot sent with it.
	 */
	public static void applyItem(ItemList owner, int id)
	{
		selectedItem = id;
		currentSlot = -1;
		// The loop does not stop at a match, so with a repeated id the last position is kept. An
		// id found only among tools leaves currentSlot at -1.
		for (int i = 0; i < items.size(); i++)
		{
			if (((ItemInfo) items.elementAt(i)).id == id)
			{
				currentSlot = i;
			}
		}
	}

	// ---- the farms to visit (StepSequence) ----------------------------------------------

	/**
	 * Visits the farm of the player id next.
	 */
	public static void visitFarm(int playerId)
	{
		MoveDispatcher.getInstance().moveTo(playerId);
	}

	/**
	 * Before the next visit (StepSequence); no visit is queued, each one starts at once.
	 */
	public static void clear()
	{
	}
}
