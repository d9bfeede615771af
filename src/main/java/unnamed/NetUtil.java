/*
 * A single shared instance and mostly static state hold the room. Packet 8 fills it through
 * initPlayers; later seat packets edit the players vector in place and mark ViewState dirty so the
 * seats are laid out again. removePlayer and placePlayer work as a pair through freeSeat and
 * removed, so a change of seat must arrive as a removal followed by a placement. show and
 * handleInput rebuild the room menu from the seat under the cursor, and paint draws the title, the
 * seats, the status text and the newest messages. leave and MenuScreen.open both clear
 * SessionManager.game.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The room of the lobby of games: its seats (GamePlayer, id -1 for an empty seat), host, status text
 * and messages, the check of the board and table bytes that lead every room packet, and its screen
 * with the room's menu (MenuScreen) on the left soft key. As the last handler behind LobbyPacketHandler
 * it drops the game packets that arrive while no game is installed.
 */
public final class NetUtil extends Counters implements PacketListener
{
	/**
	 * Created eagerly; MenuScreen, the menu actions and roomEntry reach the room through it.
	 */
	public static final NetUtil instance = new NetUtil();

	/** The game in play: 2 field game, 4 card game, 5 grid game; set by each game's installer. */
	public static int mode;
	/** True while the player is in a room. */
	public static boolean active;
	/** The seats in order. */
	public static Vector players = new Vector();
	/** The messages of the current round, newest last. */
	public static Vector currentList = new Vector();
	/** True while a join request waits for the room (packet 8). */
	public static boolean pending;
	/** Protocol of the board game, set when it is installed. */
	public static int protocolVersion;
	/** True once the board game's turn data arrived in this round; moves wait for it. */
	public static boolean ready;
	/** The text sent into the room when the player leaves it. */
	public static String leaveMessage = "đã rời bàn";
	/** Layout of the room: 60 one column of seats, 61 and 65 two columns. */
	public static int screen = 60;
	/**
	 * -1 until packet 8 sets it; placePlayer hands it on when the host's seat changes hands.
	 */
	public static int hostId = -1;
	/** The room's stake, as packet 8 sends it. */
	public static int stake;
	/**
	 * An empty text means no status line is drawn.
	 */
	public static String statusText = "";
	/** The seat most recently emptied by removePlayer, and who sat there. */
	private static int freeSeat = -1;
	/**
	 * Kept only until the next placePlayer or initPlayers.
	 */
	private static GamePlayer removed;

	/** The games' right soft key: back to the room. */
	public static final MenuEntry roomEntry = new MenuEntry(Strings.tableTitle, new Action()
	{
		public void execute()
		{
			instance.show();
		}
	});

	/** The seat under the cursor. */
	public int selected;

	// ---- the header check ----------------------------------------------------------------------

	/**
	 * True when the board and table bytes name the room the player is in.
	 */
	public static boolean isCurrentRoom(byte group, byte room)
	{
		return active && group == SessionInfo.groupId && room == SessionInfo.roomId;
	}

	/**
	 * The check of the two bytes that lead every game packet: a packet of another room is dropped.
	 */
	public static boolean checkHeader(byte group, byte room)
	{
		return isCurrentRoom(group, room);
	}

	// ---- the seats -----------------------------------------------------------------------------

	/**
	 * The room of packet 8: board, table, host, stake and the seats.
	 */
	public final void initPlayers(byte group, byte room, int host, int stake, Vector seats)
	{
		// Stored so that checkHeader can match the bytes of later packets against them.
		SessionInfo.groupId = group;
		SessionInfo.roomId = room;
		hostId = host;
		NetUtil.stake = stake;
		// The given vector becomes the seat list itself; later seat changes edit it in place.
		players = seats;
		active = true;
		// A pending removal from an earlier room must not be placed into this one.
		freeSeat = -1;
		removed = null;
		currentList = new Vector();
		// Keeps the cursor in range when the new room has fewer seats: with 4 seats, a cursor at 5
		// goes back to 0.
		if (selected >= seats.size())
		{
			selected = 0;
		}
	}

	public static GamePlayer findPlayer(int id)
	{
		int seat = seatOf(id);
		return seat < 0 ? null : (GamePlayer) players.elementAt(seat);
	}

	/**
	 * Returns the first match, so looking up -1 finds the first empty seat.
	 */
	private static int seatOf(int id)
	{
		for (int i = 0; i < players.size(); i++)
		{
			if (((GamePlayer) players.elementAt(i)).id == id)
			{
				return i;
			}
		}
		return -1;
	}

	private static GamePlayer emptySeat()
	{
		// Each call makes a new placeholder, so empty seats never share one object.
		GamePlayer p = new GamePlayer();
		p.id = -1;
		p.setName("");
		return p;
	}

	/**
	 * A player who joined takes the seat (packet 12); missing seats up to it are added empty.
	 */
	public final void setPlayer(byte seat, GamePlayer player)
	{
		// With 2 seats and seat 4, three empty seats are appended (indexes 2, 3 and 4) and then
		// seat 4 is replaced.
		while (players.size() <= seat)
		{
			players.addElement(emptySeat());
		}
		players.setElementAt(player, seat);
		ViewState.getInstance().dirty = true;
	}

	/**
	 * Empties the player's seat and remembers it for placePlayer.
	 */
	public final void removePlayer(int id)
	{
		int seat = seatOf(id);
		// An id that is not seated changes nothing, and an earlier freeSeat stays pending.
		if (seat >= 0)
		{
			removed = (GamePlayer) players.elementAt(seat);
			freeSeat = seat;
			players.setElementAt(emptySeat(), seat);
			ViewState.getInstance().dirty = true;
		}
	}

	/**
	 * Puts the player into the seat removePlayer emptied last (packet 14): a seated player moves
	 * there from the seat, the removed player comes back; the player who moves into the host's seat
	 * becomes host.
	 */
	public static void placePlayer(int id)
	{
		// Without a pending removal, or when the seat list has shrunk since, nothing happens.
		if (freeSeat < 0 || freeSeat >= players.size())
		{
			return;
		}
		int seat = seatOf(id);
		GamePlayer p;
		// A seated player moves: the old seat is emptied first. Example: seats A (host), B, C;
		// removePlayer(A) then placePlayer(C) leaves seat 2 empty, puts C in seat 0 and makes C
		// host.
		if (seat >= 0)
		{
			p = (GamePlayer) players.elementAt(seat);
			players.setElementAt(emptySeat(), seat);
		}
		else if (removed != null && removed.id == id)
		{
			// Otherwise only the removed player may come back; any other id is ignored and the
			// removal stays pending.
			p = removed;
		}
		else
		{
			return;
		}
		// The host passes on only when the player removed from the freed seat was the host.
		if (removed != null && removed.id == hostId)
		{
			hostId = id;
		}
		players.setElementAt(p, freeSeat);
		// One placement uses up the removal.
		freeSeat = -1;
		removed = null;
		ViewState.getInstance().dirty = true;
	}

	/**
	 * The player left the room (packet 19): the seat is empty.
	 */
	public static void clearPlayer(int id)
	{
		int seat = seatOf(id);
		if (seat >= 0)
		{
			// Unlike removePlayer, this does not record the seat for placePlayer.
			players.setElementAt(emptySeat(), seat);
			ViewState.getInstance().dirty = true;
			refresh();
		}
	}

	public static void setPlayerFlag(int id, boolean ready)
	{
		GamePlayer p = findPlayer(id);
		if (p != null)
		{
			// Unknown ids are ignored and nothing is repainted.
			p.ready = ready;
			refresh();
		}
	}

	public static boolean isHost()
	{
		// Reads GameMidlet.player, so the player must exist before any host check runs.
		return hostId == GameMidlet.player.id;
	}

	// ---- messages ------------------------------------------------------------------------------

	/** The name of the seated player, or the id when none sits. */
	static String nameOf(int id)
	{
		GamePlayer p = findPlayer(id);
		return p == null ? String.valueOf(id) : p.name;
	}

	/**
	 * A player's message: kept in the round's messages and shown over the soft bar.
	 */
	public static void showPlayerMessage(int id, String text)
	{
		// The line stays in currentList until reset or a new room; paint shows only the newest
		// lines that fit.
		String line = nameOf(id) + ": " + text;
		currentList.addElement(line);
		GameCanvas.showMessage(line);
	}

	public static void showMessage(int id, String text)
	{
		showPlayerMessage(id, text);
	}

	/**
	 * A rising number beside the player's seat.
	 */
	public static void showPointsGain(int id, int amount)
	{
		int seat = seatOf(id);
		if (seat >= 0)
		{
			// Effects stand in the world: the seat's screen point plus the camera's view.
			ViewState view = ViewState.getInstance();
			Camera camera = Camera.getInstance();
			// x is the seat's centre; world coordinates are divided by Config.scale, e.g. seatX
			// 100, columnWidth 80, viewX 20 and scale 2 give 80. Positive amounts use style 0,
			// zero and losses -1.
			GameCanvas.showFloatingText(amount, (view.seatX(seat) + view.columnWidth / 2 + camera.viewX) / Config.scale, (view.seatY(seat) + camera.viewY) / Config.scale, amount > 0 ? 0 : -1);
		}
	}

	public final void setStatusText(String text)
	{
		statusText = text;
		// An empty text clears the line without a status popup but still repaints.
		if (text.length() > 0)
		{
			GameCanvas.showStatus(text);
		}
		refresh();
	}

	public static void setScreen(int id)
	{
		screen = id;
		ViewState.getInstance().dirty = true;
	}

	public static void refresh()
	{
		GameCanvas.refresh();
	}

	/**
	 * Only the field game's packet 20 calls this: the player is active, so the idle count starts
	 * again.
	 */
	public static void resetTimeout()
	{
		GameCanvas.idleTicks = 0;
	}

	/**
	 * The end of a round: ready flags (but the host's) and the turn flag are cleared and the round's
	 * messages start anew.
	 */
	public static void reset()
	{
		ready = false;
		currentList = new Vector();
		for (int i = 0; i < players.size(); i++)
		{
			GamePlayer p = (GamePlayer) players.elementAt(i);
			// The host stays ready; everyone else, empty seats included, is set not ready.
			p.ready = p.id == hostId;
		}
		refresh();
	}

	/**
	 * Out of the room: no game any more, back to the table list.
	 */
	public final void leave()
	{
		// With active false, checkHeader rejects every later room packet.
		active = false;
		SessionManager.game = null;
		ProtocolSettings.getInstance().show();
	}

	// ---- the game packets no game takes --------------------------------------------------------

	/**
	 * Last handler behind LobbyPacketHandler: packets of a game that is not installed are dropped.
	 */
	public final void handlePacket(PacketBuffer packet)
	{
		// Only a log line is written; the packet goes nowhere else.
		System.out.println("room: no game for packet " + packet.type);
	}

	// ---- the screen ----------------------------------------------------------------------------

	public final void show()
	{
		ViewState.getInstance().dirty = true;
		// The menu is built for the current seat before the screen becomes current.
		menuList = MenuScreen.entries(selectedPlayer());
		makeCurrent();
	}

	public final void handleInput()
	{
		if (GameCanvas.isKeyPressed(2) || GameCanvas.isKeyPressed(4))
		{
			// Keys 2 and 4 step back with wrap: adding size - 1 avoids a negative remainder, so
			// seat 0 of 4 goes to 3; Math.max keeps an empty room from dividing by zero.
			selected = (selected + players.size() - 1) % Math.max(1, players.size());
		}
		else if (GameCanvas.isKeyPressed(8) || GameCanvas.isKeyPressed(6))
		{
			// Keys 8 and 6 step forward, wrapping from the last seat to 0.
			selected = (selected + 1) % Math.max(1, players.size());
		}
		else if (GameCanvas.pointerPressed)
		{
			int seat = ViewState.getInstance().seatAt(GameCanvas.touchX, GameCanvas.touchY);
			// A tap outside every seat (-1) leaves the cursor where it is.
			if (seat >= 0)
			{
				selected = seat;
			}
		}
		if (GameCanvas.isKeyPressed(GameCanvas.SOFT_LEFT))
		{
			// Rebuilt before the base input handling runs, so the list matches the seat chosen
			// this frame and the current ready flag.
			menuList = MenuScreen.entries(selectedPlayer());
		}
		// The right-hand entry back into the game appears only while a game is installed.
		secondaryEntry = SessionManager.game != null ? SessionManager.gameEntry : null;
		super.handleInput();
	}

	public final GamePlayer selectedPlayer()
	{
		return selected < players.size() ? (GamePlayer) players.elementAt(selected) : null;
	}

	public final void paint(Graphics g)
	{
		// Runs first so that seatX, seatY and rowsHeight use the current layout.
		ViewState.update();
		ViewState view = ViewState.getInstance();
		int y = paintTitle(g, Strings.tableTitle + " " + SessionInfo.groupId + "-" + SessionInfo.roomId + "  " + GameCanvas.formatNumber(stake) + "$");
		for (int i = 0; i < players.size(); i++)
		{
			GamePlayer p = (GamePlayer) players.elementAt(i);
			int x = view.seatX(i);
			int sy = view.seatY(i);
			if (i == selected)
			{
				g.setColor(0x3050A0);
				g.fillRect(x, sy, view.columnWidth, view.rowHeight);
			}
			// Seats are numbered from 1; an empty seat shows only its number.
			String line = (i + 1) + ". ";
			if (p.id != -1)
			{
				line += (p.id == hostId ? "[" + Strings.hostLabel + "] " : "") + p.name + "  " + p.getPoints() + (p.ready ? "  \u2713" : "");
			}
			GameCanvas.font.drawText(g, line, x + 2, sy + 1, 0);
			if (p.id != -1 && p.iconId > 0)
			{
				ImageDrawer.drawImage(g, p.iconId, x + view.columnWidth - 10, sy + view.rowHeight / 2, 3);
			}
		}
		// The text under the seats starts 4 pixels below the seat block.
		y = view.top + view.rowsHeight() + 4;
		if (statusText.length() > 0)
		{
			GameCanvas.titleFont.drawText(g, statusText, 4, y, 0);
			y += Config.fontHeight + Config.lineGap;
		}
		paintLines(g, currentList, y);
		super.paint(g);
	}

	/**
	 * The title bar of the lobby's screens; returns the first y under it.
	 */
	public static int paintTitle(Graphics g, String title)
	{
		g.setColor(0x183050);
		g.fillRect(0, 0, GameCanvas.screenWidth, Config.fontHeight + 6);
		GameCanvas.titleFont.drawText(g, title, GameCanvas.centerX, 3, 2);
		// Leaves a 2-pixel gap under the bar.
		return Config.fontHeight + 8;
	}

	/**
	 * The newest lines of the list that fit between y and the soft bar.
	 */
	public static void paintLines(Graphics g, Vector lines, int y)
	{
		int lineHeight = Config.fontHeight + Config.lineGap;
		// Example: height 320, bar 20, y 200 and lineHeight 15 give 6, so the last 6 lines are
		// drawn; when y is already under the bar, fit is 0 or less and nothing is drawn.
		int fit = (GameCanvas.screenHeight - GameCanvas.bottomBarHeight - y) / lineHeight;
		for (int i = Math.max(0, lines.size() - fit); i < lines.size(); i++)
		{
			GameCanvas.bodyFont.drawText(g, String.valueOf(lines.elementAt(i)), 4, y, 0);
			y += lineHeight;
		}
	}
}
