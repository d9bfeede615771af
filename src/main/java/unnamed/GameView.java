/*
 * A singleton screen with three modes: showLobby, show and showTown switch the mode, the menu and
 * the right soft key, then make the view current. The many static methods are packet entry points
 * that fill shared Vectors (players, missiles, objects, markers, spawns, buildings) and Globals
 * lists, or push lines through addLine. tick runs only outside the lobby: it walks players toward
 * their targets, advances units, markers, buildings and effect sheets, and lets the camera follow.
 * paint then draws the world shifted by the camera, the HUD, the lobby lists or the counter, and
 * the newest lines above the bottom bar; clear and reset empty this shared state.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The game's main view. In the lobby it shows who is logged in (name, level, money), the friends
 * and rankings of the login and the main menu on the left soft key; in the world it draws the zone
 * (image, map objects, markers, path points), the players and missiles of the room and
 * the effects, with the camera following the local player; the town adds its buildings. The last
 * lines the server's packets hand over show at the bottom. Most members are static: the packets
 * reach them through GameView.getInstance().
 */
public final class GameView extends Counters
{
	/**
	 * The lobby mode skips world ticks and world drawing; WORLD and TOWN are handled alike once
	 * entered.
	 */
	private static final int LOBBY = 0;
	private static final int WORLD = 1;
	private static final int TOWN = 2;
	/**
	 * addLine keeps at most this many lines and drops the oldest.
	 */
	private static final int MAX_LINES = 4;

	private static GameView instance;

	/**
	 * friends and rankings hold PlayerRecords painted in the lobby, with the name on the left and
	 * the score on the right.
	 */
	public static Vector friends = new Vector();
	public static Vector rankings = new Vector();
	/** The record picked from the list of -83 (OwnerRefreshAction sends its id). */
	public static PlayerRecord selected;
	/** The item panel group to go back to after a battle (state 8), -1 for none. */
	public static int selectedId = -1;
	/** Where the shop sends the player back to when it is entered from state 3. */
	public static int selectedTarget = -1;
	/** An item waiting for the network handler (state 11), -1 for none. */
	public static int pendingItem = -1;
	/** The NPC and slot the NPC map's choice sent. */
	public static int npcId = -1;
	public static byte slotIndex = -1;
	/** The AutoTasks of packet 87 walking beside their players. */
	public static Vector units = new Vector();
	public boolean busy;
	public int currentSlot;

	/** The players of the room (GamePlayer). */
	public static Vector players = new Vector();
	/** The missiles of the room (Missile). */
	public static Vector missiles = new Vector();
	/** MapObjects of the zone. */
	public static Vector objects = new Vector();
	/** MarkerSprites of the zone's visible markers. */
	public static Vector markers = new Vector();
	/** The spawns of -84 (SpawnInfo). */
	public static Vector spawns = new Vector();
	/**
	 * TownBuildings that showTown makes from zoneObjects; tick updates them and paintWorld draws
	 * them.
	 */
	public static Vector buildings = new Vector();
	/**
	 * The ZoneObjects of the last zone, the very Vector loadZone received.
	 */
	public static Vector zoneObjects = new Vector();
	/**
	 * Drawn at the world origin; when present, it also fixes the map size.
	 */
	public static Image zoneImage;
	/** The path of -85 (Coordinates) and the sprite layer it belongs to. */
	public static Vector points;
	public static int pointsLayer;
	/** Where each moving player of the room walks to, by id: {x, y}. */
	private static final Hashtable walkTargets = new Hashtable();
	/**
	 * counter and counterTarget show as "counter / target" in the world view while counter is not
	 * zero.
	 */
	public static int counter;
	public static int counterTarget;
	/**
	 * final, so it is the same Vector for the program's life; reset empties it rather than
	 * replacing it, and getLines returns it.
	 */
	private static final Vector lines = new Vector();

	/** Closes the menu panel (the cells of -22 and -47). */
	private static final Action closePanel = new Action()
	{
		public void execute()
		{
			MenuPanel.getInstance().close();
		}
	};

	/**
	 * Starts in the lobby; show sets WORLD and showTown then sets TOWN.
	 */
	private int mode = LOBBY;
	/** The world view's menu: the main menu, then clearing the view and refreshing the world. */
	private final Vector worldMenu = new Vector();

	public static GameView getInstance()
	{
		if (instance == null)
		{
			instance = new GameView();
		}
		return instance;
	}

	private GameView()
	{
		// worldMenu copies the main menu's entries as they are now, so entries added to MainMenu
		// later do not reach it; the lobby uses that Vector itself.
		Vector entries = MainMenu.getInstance().entries;
		for (int i = 0; i < entries.size(); i++)
		{
			worldMenu.addElement(entries.elementAt(i));
		}
		worldMenu.addElement(new MenuEntry(Strings.clearLabel, new ResetAction()));
		worldMenu.addElement(new MenuEntry(Strings.refreshLabel, new RefreshGlobalsAction()));
	}

	/**
	 * The line under a menu cell's details: the money of the local player.
	 */
	public static String getInfoLine()
	{
		// The money is formatted by GameCanvas.formatNumber with a dollar sign; getDescription and
		// statusText return the same line.
		return Strings.moneyLabel + GameCanvas.formatNumber(GameMidlet.player.getMoney()) + "$";
	}

	public static String getDescription()
	{
		return getInfoLine();
	}

	public static String statusText()
	{
		return getInfoLine();
	}

	/**
	 * A stat row of a menu cell: the label at x and the value at the right edge of the panel.
	 */
	public static void drawText(Graphics g, String label, int x, int y, int value)
	{
		GameCanvas.font.drawText(g, label, x, y, 0);
		// The value is right-aligned 4 px inside the panel's width.
		GameCanvas.font.drawText(g, String.valueOf(value), MenuPanel.width - 4, y, 1);
	}

	/**
	 * Adds a line to the view's last lines and shows it as a short message.
	 */
	public void addLine(String line)
	{
		lines.addElement(line);
		// A fifth line drops the oldest, so the view always shows the newest four.
		while (lines.size() > MAX_LINES)
		{
			lines.removeElementAt(0);
		}
		GameCanvas.showMessage(line);
	}

	public static Vector getLines()
	{
		return lines;
	}

	/**
	 * The lobby: the player logged in with money and level, friends and rankings, the main menu.
	 */
	public void showLobby()
	{
		mode = LOBBY;
		menuList = MainMenu.getInstance().entries;
		// The lobby packet handler is registered each time the lobby opens.
		LobbyPacketHandler.register();
		secondaryEntry = new MenuEntry(Strings.close, new ExitAction());
		makeCurrent();
	}

	/**
	 * The world view of the current zone and room.
	 */
	public void show()
	{
		mode = WORLD;
		menuList = worldMenu;
		// Back returns to the lobby.
		secondaryEntry = new MenuEntry(Strings.backLabel, new Action()
		{
			public void execute()
			{
				showLobby();
			}
		});
		// Camera targets are worked out for the current scene before the view is made current.
		Camera.getInstance().computeTargets(Globals.sceneId);
		makeCurrent();
	}

	/**
	 * Repaints the view after its lists changed (RemoveSlotAction).
	 */
	public void refresh()
	{
		GameCanvas.refresh();
	}

	public static void open()
	{
		getInstance().show();
	}

	/**
	 * The town: the world view with a TownBuilding for each object of the zone.
	 */
	public void showTown()
	{
		// Buildings are made afresh from the zone's objects on each call.
		buildings.removeAllElements();
		for (int i = 0; i < zoneObjects.size(); i++)
		{
			ZoneObject object = (ZoneObject) zoneObjects.elementAt(i);
			TownBuilding building = new TownBuilding(object.id, object.type);
			building.build();
			// Objects of the town kind keep the place build gave them; the rest stand at the
			// object's x and y.
			if (object.type != Building.townKind)
			{
				building.setPosition(new Point(object.x, object.y));
			}
			buildings.addElement(building);
		}
		show();
		// Set after show, which would otherwise leave the mode at WORLD.
		mode = TOWN;
	}

	/**
	 * A player's look and stats in a notice: name, level, money and the worn items.
	 */
	public static void showPlayer(GamePlayer player)
	{
		GameCanvas.showNotice(player.name + "\nLv " + player.level + "+" + player.levelPercent + "%\n" + Strings.moneyLabel
			+ GameCanvas.formatNumber(player.getMoney()) + "$\n" + Strings.itemLabel + ": " + player.items.size());
	}

	/**
	 * Back to an empty view: no zone, room, lists or lines (packet -96).
	 */
	public static void reset()
	{
		// clear empties the zone and the room first; friends and rankings then get new Vectors,
		// while units and lines are emptied in place.
		clear();
		friends = new Vector();
		rankings = new Vector();
		selected = null;
		selectedId = -1;
		selectedTarget = -1;
		pendingItem = -1;
		units.removeAllElements();
		lines.removeAllElements();
		counter = 0;
		counterTarget = 0;
	}

	/**
	 * Drops the zone and the room; nothing is sent.
	 */
	public static void clear()
	{
		players.removeAllElements();
		missiles.removeAllElements();
		objects.removeAllElements();
		markers.removeAllElements();
		spawns.removeAllElements();
		buildings.removeAllElements();
		zoneObjects.removeAllElements();
		walkTargets.clear();
		zoneImage = null;
		points = null;
		// Globals and the camera are reset together with the lists, so nothing draws the old zone.
		Globals.refresh();
		Camera.getInstance().reset();
	}

	/**
	 * -93: the zone's image, cells, objects and markers; the map's size comes from the image.
	 */
	public static void loadZone(byte[] data, byte type, byte layer, byte zoneMode, Image image, short[] ids, Vector zoneObjectList, Vector markerList)
	{
		// The previous zone is dropped before anything new is added.
		clear();
		zoneImage = image;
		Globals.currentMode = zoneMode;
		// One cell in screen pixels: with cellSize 16 and scale 2, a 480x320 image gives a 15 by
		// 10 map, and never less than 1 each way.
		int cell = Globals.cellSize * Config.scale;
		if (image != null)
		{
			Globals.mapWidth = Math.max(1, image.getWidth() / cell);
			Globals.mapHeight = Math.max(1, image.getHeight() / cell);
		}
		else if (data != null && data.length > 0)
		{
			// Without an image, the width is what fits the screen and the height is the rows the
			// data needs, rounded up: 100 cells 7 wide need 15 rows. With neither, the previous
			// map size stays.
			Globals.mapWidth = Math.max(1, GameCanvas.screenWidth / cell);
			Globals.mapHeight = (data.length + Globals.mapWidth - 1) / Globals.mapWidth;
		}
		if (zoneObjectList != null)
		{
			// The list itself is kept, not copied, and showTown reads it later.
			zoneObjects = zoneObjectList;
			for (int i = 0; i < zoneObjectList.size(); i++)
			{
				ZoneObject object = (ZoneObject) zoneObjectList.elementAt(i);
				addObject(object, object.x, object.y);
				for (int j = 0; j < object.points.size(); j++)
				{
					TilePoint point = (TilePoint) object.points.elementAt(j);
					// Extra points are cell offsets from the object's origin: (2, 1) with cellSize
					// 16 adds a copy at x + 32, y + 16.
					addObject(object, object.x + point.x * Globals.cellSize, object.y + point.y * Globals.cellSize);
				}
			}
		}
		for (int i = 0; markerList != null && i < markerList.size(); i++)
		{
			Marker marker = (Marker) markerList.elementAt(i);
			// Hidden markers are left out; the rest are named by their id and placed in world
			// pixels from cell units.
			if (marker.visible)
			{
				markers.addElement(new MarkerSprite(String.valueOf(marker.id), marker.x * Globals.cellSize, marker.y * Globals.cellSize));
			}
		}
		getInstance().show();
	}

	/**
	 * A map object for a zone object at a point: drawn from its record's frame when it has one,
	 * otherwise as the whole image of its id.
	 */
	private static void addObject(ZoneObject object, int x, int y)
	{
		MapObject mapObject = new MapObject(object.type, x, y, object.state, object.id);
		// isCustom marks an object whose id has no label, and isDrawable then always lets it draw.
		mapObject.id = object.id;
		mapObject.isCustom = ImageDrawer.labelFor(object.id) == null;
		objects.addElement(mapObject);
	}

	/**
	 * -85: the path of a sprite layer, drawn as linked points.
	 */
	public static void showPoints(int layer, Vector path)
	{
		// The path stays until endBattle or clear sets points to null.
		pointsLayer = layer;
		points = path;
		GameCanvas.refresh();
	}

	/**
	 * -84: a spawn: its sprite sheet played once, following unit flags (kind 0) or at its point.
	 */
	public static void showSpawn(SpawnInfo spawn)
	{
		spawns.addElement(spawn);
		AnimatedSprite sprite = new AnimatedSprite();
		sprite.sheetId = spawn.id;
		// Kind 0 follows a unit and goes with the effects; any other kind stays at its point with
		// the ground effects, which paint under the players.
		if (spawn.kind == 0)
		{
			sprite.mode = 0;
			sprite.unitId = spawn.flags;
			Globals.effects.addElement(sprite);
		}
		else
		{
			sprite.mode = 3;
			sprite.posX = spawn.px;
			sprite.posY = spawn.py;
			Globals.groundEffects.addElement(sprite);
		}
		GameCanvas.refresh();
	}

	/**
	 * 50: the room's players and missiles. Players already in the room walk to their new place;
	 * missiles land on their start point. States -1 and -2 empty the room.
	 */
	public void updateRoom(byte type, byte state, short x, short y, Vector members)
	{
		// The room is rebuilt in a new Vector and the missiles are cleared, so anyone missing from
		// the packet leaves the room.
		Vector newPlayers = new Vector();
		missiles.removeAllElements();
		for (int i = 0; i < members.size(); i++)
		{
			Object member = members.elementAt(i);
			if (member instanceof Missile)
			{
				Missile missile = (Missile) member;
				missile.setTarget(-1, missile.startX, missile.startY);
				missiles.addElement(missile);
				continue;
			}
			GamePlayer player = (GamePlayer) member;
			// The previous copy of the player with this id, if the room had one.
			GamePlayer old = Globals.findPlayer(player.id);
			if (player.id == GameMidlet.player.id)
			{
				// the local player stands where the server puts it; the room keeps it, not the packet's copy
				GameMidlet.player.x = player.x;
				GameMidlet.player.y = player.y;
				GameMidlet.player.direction = player.facing;
				player = GameMidlet.player;
			}
			else if (old != null)
			{
				// The new place becomes a walk target and the fresh copy starts at the old place,
				// so tick walks it 4 units a tick: from x 100 to 110 takes three ticks, 104, 108,
				// 110. The keys are strings because Hashtable needs objects.
				walkTargets.put(String.valueOf(player.id), new int[] {player.x, player.y});
				player.x = old.x;
				player.y = old.y;
			}
			newPlayers.addElement(player);
		}
		// players and ConfigStore.players both point at the new Vector.
		players = ConfigStore.players = newPlayers;
		if (state == -1 || state == -2)
		{
			// States -1 and -2 drop every walk, including the ones just added, so those players
			// stay at their previous place.
			walkTargets.clear();
		}
		Camera.getInstance().computeTargets(Globals.sceneId);
		GameCanvas.refresh();
	}

	/**
	 * 51: a player comes into the room (or is updated).
	 */
	public static void addPlayer(GamePlayer player)
	{
		// Any copy with the same id is removed first, and the player goes to the end of the list,
		// so it draws after the others; with no match, removeElement(null) removes nothing.
		players.removeElement(Globals.findPlayer(player.id));
		players.addElement(player);
		GameCanvas.refresh();
	}

	/**
	 * 53: a player leaves the room.
	 */
	public static void removeUnit(int id)
	{
		players.removeElement(Globals.findPlayer(id));
		// Its walk target goes too, so tick no longer moves it.
		walkTargets.remove(String.valueOf(id));
		GameCanvas.refresh();
	}

	/**
	 * 57: a player's level.
	 */
	public static void setLevel(int id, byte level)
	{
		GamePlayer player = Globals.findPlayer(id);
		if (player != null)
		{
			player.setLevel(level);
			getInstance().addLine(player.name + " Lv " + level);
		}
	}

	/**
	 * -38: an effect plays on a unit (AnimatedSprite of sheet effectId following unit value); -1
	 * ends the effects.
	 */
	public static void showEffect(short effectId, int unitId)
	{
		if (effectId == -1)
		{
			// -1 empties every effect, not only those of this unit.
			Globals.effects.removeAllElements();
			return;
		}
		AnimatedSprite sprite = new AnimatedSprite();
		sprite.sheetId = effectId;
		sprite.unitId = unitId;
		sprite.mode = 0;
		Globals.effects.addElement(sprite);
	}

	/**
	 * -68: a stat of the local player.
	 */
	public void updateStat(byte code, int value)
	{
		addLine(Strings.statLabels[0] + code + ": " + GameCanvas.formatNumber(value));
	}

	/**
	 * 58: an event: its text (data -1) or its item, data and extra value.
	 */
	public void addEntry(int type, int id, short data, String text, int extra, byte flag)
	{
		// data -1 marks a text event, and the line is then the text alone.
		addLine(data == -1 ? text : id + ": " + data + " (" + extra + ")");
	}

	/**
	 * 59: a change of an event: its text (value -1) or its value and status.
	 */
	public void updateEntry(int type, int id, short value, String text, short status)
	{
		addLine(value == -1 ? text : id + ": " + value + " (" + status + ")");
	}

	/**
	 * 60: the ids of a list the server applied.
	 */
	public void applyList(int[] ids)
	{
		StringBuffer line = new StringBuffer();
		for (int i = 0; i < ids.length; i++)
		{
			// Ids are joined with commas: {4, 9} gives "4, 9".
			line.append(i > 0 ? ", " : "").append(ids[i]);
		}
		addLine(line.toString());
	}

	/**
	 * -83: a list of players; choosing one makes it the selected record.
	 */
	public void setList(Vector records)
	{
		Vector entries = new Vector();
		for (int i = 0; i < records.size(); i++)
		{
			// final, so each anonymous action keeps its own record.
			final PlayerRecord record = (PlayerRecord) records.elementAt(i);
			entries.addElement(new MenuEntry(record.name + "  " + record.score, new Action()
			{
				public void execute()
				{
					selected = record;
					MenuPanel.getInstance().close();
				}
			}));
		}
		MenuPanel.getInstance().open(new String[] {Strings.sceneTitle}, new Vector[1], entries);
		MenuPanel.getInstance().refresh();
	}

	/**
	 * -22: a player's stats, shown as a StatsItem block of the menu panel; those of the local player
	 * are kept in GameMidlet.stats.
	 */
	public void setStats(int playerId, StatBlock stats)
	{
		boolean own = playerId == GameMidlet.player.id;
		// The local player's stats are written into GameMidlet.stats in place; any other player
		// gets a new Stats shown once.
		Stats shown = own ? GameMidlet.stats : new Stats();
		shown.freePoints = stats.freePoints;
		shown.classId = stats.classId;
		shown.power = stats.power;
		shown.defense = stats.defense;
		shown.agility = stats.agility;
		shown.luck = stats.luck;
		shown.vitality = stats.vitality;
		// The title is the local player's name, otherwise the id as text; attack, speed and magic
		// repeat power, agility and vitality, and the class id also picks the title colour.
		shown.title = own ? GameMidlet.player.name : String.valueOf(playerId);
		shown.titleColor = stats.classId;
		shown.attack = stats.power;
		shown.speed = stats.agility;
		shown.magic = stats.vitality;
		Vector cells = new Vector();
		cells.addElement(new StatsItem(closePanel, shown));
		MenuPanel.getInstance().open(new String[] {""}, new Vector[] {cells}, null);
	}

	/**
	 * -21: what the server says about a player.
	 */
	public void showPlayerInfo(GamePlayer player, String info)
	{
		GameCanvas.showNotice(Strings.playerPrefix + player.displayName + "\n" + info);
	}

	/**
	 * -19: the answer to a request: its message.
	 */
	public static void showResult(boolean accepted, String message)
	{
		GameCanvas.showNotice((accepted ? Strings.accept : Strings.cancel) + ": " + message);
	}

	/**
	 * 76 (54): a value of a kind and id changed; op 0 adds it, any other op takes it away.
	 */
	public static void showStatUpdate(int value, short kind, short id, byte op)
	{
		// op 0 shows a plus sign and any other op a minus.
		getInstance().addLine(kind + "/" + id + ": " + (op == 0 ? "+" : "-") + GameCanvas.formatNumber(value));
	}

	/**
	 * 77 (55): a named event.
	 */
	public static void showMessage(int kind, String name)
	{
		getInstance().addLine(name);
	}

	/**
	 * -36: a value of a product.
	 */
	public static void updateValue(int productId, int value)
	{
		getInstance().addLine(productId + ": " + GameCanvas.formatNumber(value));
	}

	/**
	 * -48: a sprite's message: the text of record messageId over the player with that id.
	 */
	public static void showSpriteMessage(int spriteId, short messageId)
	{
		GamePlayer player = Globals.findPlayer(spriteId);
		MessageRecord record = ImageDrawer.getRecord(messageId);
		// Without the record, the message id itself is shown.
		String text = record != null ? record.text : String.valueOf(messageId);
		getInstance().addLine((player != null ? player.name + ": " : "") + text);
	}

	/**
	 * -47: a list of items with their counts.
	 */
	public void setItems(Vector slots)
	{
		Vector entries = new Vector();
		for (int i = 0; i < slots.size(); i++)
		{
			ItemSlot slot = (ItemSlot) slots.elementAt(i);
			// Every item entry only closes the panel.
			entries.addElement(new MenuEntry(slot.title + " x" + slot.count, closePanel));
		}
		MenuPanel.getInstance().open(new String[] {Strings.itemLabel}, new Vector[1], entries);
		MenuPanel.getInstance().refresh();
	}

	/**
	 * -82 (a duration for a target) and -70 (an amount and its percentage): the counter the view
	 * shows at its top.
	 */
	public static void setCounter(int value, int target)
	{
		// Stored as given; the view shows it only outside the lobby and while counter is not 0.
		counter = value;
		counterTarget = target;
		GameCanvas.refresh();
	}

	/**
	 * 89: an attack: a missile of the skill flies from the attacker to the target, the damage
	 * rises at the target, and a line tells the remaining points.
	 */
	public static void showAttack(byte type, int targetId, short skillId, int attackerId, short damage, short remaining)
	{
		Actor target = Globals.findActor(targetId);
		Actor attacker = Globals.findActor(attackerId);
		// A missile needs both actors; it starts at the attacker's place and chases the target.
		if (attacker != null && target != null)
		{
			Missile missile = new Missile();
			missile.kind = type;
			missile.spriteId = skillId;
			missiles.addElement(missile);
			missile.setTarget(attackerId, (short) attacker.x, (short) attacker.y);
			missile.chase(targetId);
		}
		if (target != null)
		{
			// The damage rises as a negative number 40 units above the target's y, the doll's
			// height; players also take remaining as their hp.
			GameCanvas.showDamage(-damage, target.x, target.y - 40, 0);
			if (target instanceof GamePlayer)
			{
				((GamePlayer) target).setHp(remaining);
			}
		}
		GamePlayer attackerPlayer = Globals.findPlayer(attackerId);
		GamePlayer targetPlayer = Globals.findPlayer(targetId);
		// Names are used where known, otherwise the ids, e.g. "7 > 12: -30 (70)".
		getInstance().addLine((attackerPlayer != null ? attackerPlayer.name : "" + attackerId) + " > " + (targetPlayer != null ? targetPlayer.name : "" + targetId) + ": -" + damage + " (" + remaining + ")");
	}

	/**
	 * 89: a player's score.
	 */
	public static void updateScore(int playerId, int score)
	{
		GamePlayer player = Globals.findPlayer(playerId);
		if (player != null)
		{
			player.setPoints(score);
		}
		getInstance().addLine((player != null ? player.name : "" + playerId) + ": " + score);
	}

	/**
	 * -1 state 3: the last battle's missiles, path and counter go.
	 */
	public static void endBattle()
	{
		missiles.removeAllElements();
		// Globals.path and points are both cleared, so paintWorld draws neither path.
		Globals.path = null;
		points = null;
		counter = 0;
		getInstance().show();
	}

	/**
	 * -78 and -49: a list titled title; each entry is a label (or the waypoint's number) and, for
	 * type 1, its detail. Choosing an entry sends the target id, the type and the waypoint
	 * (SendCommandAction).
	 */
	public void showDialog(byte type, byte style, String title, short[] waypoints, int targetId, String[] labels, String[] details)
	{
		Vector entries = new Vector();
		// A null waypoint array leaves only the close entry; labels and details, when given, need
		// an element for each waypoint.
		for (int i = 0; waypoints != null && i < waypoints.length; i++)
		{
			String label = labels != null ? labels[i] : String.valueOf(waypoints[i]);
			if (details != null)
			{
				label += ": " + details[i];
			}
			entries.addElement(new MenuEntry(label, new SendCommandAction(targetId, type, waypoints[i])));
		}
		// The close entry always comes last.
		entries.addElement(GameCanvas.closeEntry);
		GameCanvas.showMenu(title, entries);
	}

	/**
	 * -77: options titled title; choosing one sends the target, the style and the option's index.
	 */
	public void showChoices(final int targetId, final byte style, String title, String[] options)
	{
		Vector entries = new Vector();
		for (int i = 0; i < options.length; i++)
		{
			// A final copy of i, because the anonymous action cannot read the loop variable.
			final int index = i;
			entries.addElement(new MenuEntry(options[i], new Action()
			{
				public void execute()
				{
					MoveDispatcher.getInstance().dispatch(targetId, style, index);
				}
			}));
		}
		GameCanvas.showMenu(title, entries);
	}

	/**
	 * Whether every field holds a number (not empty, not negative).
	 */
	public static boolean validateFields(InputField[] fields)
	{
		for (int i = 0; i < fields.length; i++)
		{
			// The tests run in order with null first, so getText is never called on a null field;
			// an empty array passes.
			if (fields[i] == null || fields[i].getText().trim().length() == 0 || fields[i].getValue() < 0)
			{
				return false;
			}
		}
		return true;
	}

	public void handleInput()
	{
		if (mode != LOBBY)
		{
			// Keys move the local player only outside the lobby.
			GameMidlet.player.handleInput();
		}
		super.handleInput();
	}

	public void tick()
	{
		if (mode == LOBBY)
		{
			return;
		}
		for (int i = 0; i < players.size(); i++)
		{
			GamePlayer player = (GamePlayer) players.elementAt(i);
			// Each player with a walk target moves at most 4 units per axis per tick and loses the
			// target on arrival.
			int[] to = (int[]) walkTargets.get(String.valueOf(player.id));
			if (to != null)
			{
				player.x += step(to[0] - player.x);
				player.y += step(to[1] - player.y);
				if (player.x == to[0] && player.y == to[1])
				{
					walkTargets.remove(String.valueOf(player.id));
				}
			}
			player.update();
			// posX and posY copy the final x and y each tick; the local player's are set again
			// after the loop, whether or not it is in players.
			player.posX = player.x;
			player.posY = player.y;
		}
		GameMidlet.player.posX = GameMidlet.player.x;
		GameMidlet.player.posY = GameMidlet.player.y;
		// Runs backwards, so if an update removes its missile from the list, the next one is not
		// skipped.
		for (int i = missiles.size() - 1; i >= 0; i--)
		{
			((Missile) missiles.elementAt(i)).update();
		}
		for (int i = 0; i < units.size(); i++)
		{
			((Sprite) units.elementAt(i)).update();
		}
		for (int i = 0; i < markers.size(); i++)
		{
			((MarkerSprite) markers.elementAt(i)).animate();
		}
		for (int i = 0; i < buildings.size(); i++)
		{
			((TownBuilding) buildings.elementAt(i)).update();
		}
		// Effect sheets advance only on every third frame tick.
		if (GameCanvas.frameTick % 3 == 0)
		{
			advance(Globals.effects);
			advance(Globals.activatableEffects);
			advance(Globals.overlayEffects);
			advance(Globals.groundEffects);
		}
		// The camera follows once every position is settled for this tick.
		Camera.getInstance().follow();
	}

	private static void advance(Vector sprites)
	{
		for (int i = sprites.size() - 1; i >= 0; i--)
		{
			((AnimatedSprite) sprites.elementAt(i)).advanceFrame();
		}
	}

	private static int step(int d)
	{
		// Clamps a distance to one step: 10 gives 4, -3 gives -3, and 0 stays 0.
		return d > 4 ? 4 : d < -4 ? -4 : d;
	}

	public void paint(Graphics g)
	{
		if (mode != LOBBY)
		{
			paintWorld(g);
		}
		else
		{
			GameCanvas.paintBackdrop(g);
		}
		// The HUD draws over the world or the backdrop, and the text below it starts 2 px under
		// the HUD.
		GameCanvas.hud.paintBackground(g);
		GameCanvas.hud.paintForeground(g);
		int y = GameCanvas.hud.height + 2;
		int lineHeight = Config.fontHeight + Config.lineGap;
		if (mode == LOBBY)
		{
			y = paintRecords(g, friends, y, lineHeight);
			// Rankings start half a line below the friends.
			y = paintRecords(g, rankings, y + lineHeight / 2, lineHeight);
		}
		else if (counter != 0)
		{
			GameCanvas.font.drawText(g, GameCanvas.formatNumber(counter) + " / " + counterTarget, GameCanvas.screenWidth - 4, y, 1);
		}
		// The lines are anchored to the bottom bar: four lines of 14 px start 56 px above it.
		y = GameCanvas.screenHeight - GameCanvas.bottomBarHeight - lines.size() * lineHeight;
		for (int i = 0; i < lines.size(); i++)
		{
			GameCanvas.bodyFont.drawText(g, (String) lines.elementAt(i), 4, y, 0);
			y += lineHeight;
		}
		super.paint(g);
	}

	private static int paintRecords(Graphics g, Vector records, int y, int lineHeight)
	{
		for (int i = 0; i < records.size(); i++)
		{
			PlayerRecord record = (PlayerRecord) records.elementAt(i);
			GameCanvas.font.drawText(g, record.name, 4, y, 0);
			GameCanvas.font.drawText(g, String.valueOf(record.score), GameCanvas.screenWidth - 4, y, 1);
			y += lineHeight;
		}
		return y;
	}

	/**
	 * The zone and everything in it, in world pixels shifted by the camera.
	 */
	private void paintWorld(Graphics g)
	{
		Camera camera = Camera.getInstance();
		Globals.makeImages();
		g.setColor(0x183018);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// From here on, world pixels draw directly; the translate at the end undoes it, so the HUD
		// and lines in paint stay in screen pixels.
		g.translate(-camera.viewX, -camera.viewY);
		int s = Config.scale;
		if (zoneImage != null)
		{
			g.drawImage(zoneImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		for (int i = 0; i < objects.size(); i++)
		{
			MapObject object = (MapObject) objects.elementAt(i);
			if (isDrawable(object))
			{
				object.draw(g);
			}
		}
		// The -85 path is drawn in cyan, then Globals.path in yellow.
		paintPath(g, points, s, 0x80FFFF);
		paintPath(g, Globals.path, s, 0xFFFF80);
		for (int i = 0; i < buildings.size(); i++)
		{
			TownBuilding building = (TownBuilding) buildings.elementAt(i);
			ImageHolder image = ImageDrawer.getImage(building.id);
			// imageId -1 means no picture, so a 20 by 20 unit box stands over the building's base.
			if (image.imageId != -1)
			{
				g.drawImage(image.image, building.posX * s, building.posY * s, Graphics.HCENTER | Graphics.BOTTOM);
			}
			else
			{
				g.setColor(0xA08060);
				g.fillRect(building.posX * s - 10 * s, building.posY * s - 20 * s, 20 * s, 20 * s);
			}
		}
		paintSprites(g, Globals.groundEffects);
		// Other players are drawn first and the local player after them, so it appears on top.
		for (int i = 0; i < players.size(); i++)
		{
			GamePlayer player = (GamePlayer) players.elementAt(i);
			if (player.id != GameMidlet.player.id)
			{
				player.render(g);
			}
		}
		GameMidlet.player.render(g);
		for (int i = 0; i < units.size(); i++)
		{
			((Sprite) units.elementAt(i)).render(g);
		}
		for (int i = 0; i < missiles.size(); i++)
		{
			Missile missile = (Missile) missiles.elementAt(i);
			// A missile draws its own picture only once its record has arrived.
			if (ImageDrawer.getRecord(missile.spriteId) != null)
			{
				missile.render(g);
			}
			else
			{
				// no picture received for the missile: its shadow and a ball
				g.drawImage(Globals.shadow, missile.x, missile.y + 1, Graphics.HCENTER | Graphics.BOTTOM);
				g.setColor(0xFFD040);
				g.fillArc(missile.x - 3, missile.y - 8, 6, 6, 0, 360);
			}
		}
		paintSprites(g, Globals.effects);
		paintSprites(g, Globals.activatableEffects);
		for (int i = 0; i < markers.size(); i++)
		{
			((MarkerSprite) markers.elementAt(i)).draw(g);
		}
		paintSprites(g, Globals.overlayEffects);
		g.translate(camera.viewX, camera.viewY);
	}

	/**
	 * Whether a map object has what its draw reads: a custom object draws the image of its id (or
	 * nothing); any other needs its record's label, and outside modes 68 to 70 a received frame
	 * of a received sheet.
	 */
	static boolean isDrawable(MapObject object)
	{
		if (object.isCustom)
		{
			return true;
		}
		LabelInfo label = ImageDrawer.labelFor(object.imageId);
		if (label == null)
		{
			return false;
		}
		if (Globals.currentMode >= 68 && Globals.currentMode <= 70)
		{
			return true;
		}
		// The index is range-checked before frames is read.
		if (label.imageIndex < 0 || label.imageIndex >= ImageDrawer.frames.length || ImageDrawer.frames[label.imageIndex] == null)
		{
			return false;
		}
		MessageRecord sheet = ImageDrawer.getRecord(ImageDrawer.frames[label.imageIndex].imageIndex);
		return sheet != null && sheet.image != null;
	}

	private static void paintSprites(Graphics g, Vector sprites)
	{
		// Draws from the back of the list to the front.
		for (int i = sprites.size() - 1; i >= 0; i--)
		{
			((AnimatedSprite) sprites.elementAt(i)).draw(g);
		}
	}

	private static void paintPath(Graphics g, Vector path, int s, int color)
	{
		g.setColor(color);
		int lastX = 0;
		int lastY = 0;
		// A null path draws nothing; each point gets a 4 px square and a line from the point
		// before, in world units times s, and TilePoint and Coordinate may be mixed.
		for (int i = 0; path != null && i < path.size(); i++)
		{
			Object point = path.elementAt(i);
			int x = point instanceof TilePoint ? ((TilePoint) point).x : ((Coordinate) point).x;
			int y = point instanceof TilePoint ? ((TilePoint) point).y : ((Coordinate) point).y;
			g.fillRect(x * s - 2, y * s - 2, 4, 4);
			if (i > 0)
			{
				g.drawLine(lastX * s, lastY * s, x * s, y * s);
			}
			lastX = x;
			lastY = y;
		}
	}
}
