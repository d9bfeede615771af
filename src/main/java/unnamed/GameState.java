/*
 * Serves two roles. As an instance used by the packet writers, it builds one packet at a time in
 * buffer: beginPacket makes a new PacketBuffer, writeByte appends and endPacket hands it to
 * ServerConnection, so the calls must come in that order. The static getInstance object instead
 * keeps the room's card game. startGame, applyTurn, applyPass and loadBoard change the hand,
 * table, turn ids and log, reset ends the game, and getView draws them and turns keys into chosen
 * cards and moves.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Base of the scenes and packet writers: a packet is written between beginPacket and endPacket and
 * then handed to the one ServerConnection. getInstance() is the other half: the state and screen of
 * the board game of the room (ServerPacketHandler).
 */
public class GameState
{
	/**
	 * Replaced by every beginPacket; writing before the first beginPacket finds it null.
	 */
	public PacketBuffer buffer;

	public void beginPacket(byte type)
	{
		buffer = new PacketBuffer(type);
	}

	public void writeByte(byte value)
	{
		try
		{
			buffer.getDataOut().writeByte(value);
		}
		catch (IOException e)
		{
		}
	}

	public void endPacket()
	{
		ServerConnection.getInstance().send(buffer);
		// The streams are closed only after the connection has been handed the buffer.
		buffer.closeStreams();
	}

	/**
	 * Sends a packet that carries only its type.
	 */
	public final void send(byte type)
	{
		beginPacket(type);
		endPacket();
	}

	/**
	 * sendCode and sendCommand do the same as send.
	 */
	public final void sendCode(byte type)
	{
		send(type);
	}

	public final void sendCommand(byte type) throws IOException
	{
		send(type);
	}

	/**
	 * Sends what the connection has queued now instead of on the queue worker's next turn.
	 */
	public final void flush()
	{
		ServerConnection.getInstance().flush();
	}

	// ---- the board game of ServerPacketHandler: the 13-card game of the room ----------------------

	private static GameState board;
	/** True while a board game runs. */
	public static boolean active;
	/** Turns played in the running board game. */
	public static int step;

	/** True while the player paused the game; the game's end clears it. */
	public boolean paused;
	public byte gameMode;
	/** The player's cards (Card); chosen ones have page 1. */
	public Vector hand = new Vector();
	/** The cards of the last turn, the player who played them and the one to play next. */
	public byte[] table;
	public int turnId = -1;
	public int nextId = -1;
	/** The cards a loaded board shows, and whose they are. */
	public byte[] shown;
	public int shownId = -1;
	/** What happened, newest last. */
	public Vector log = new Vector();
	/**
	 * The hand position that Card.handleKeys moves and paintRow marks; it goes back to 0 at every
	 * start and after the player's own turn.
	 */
	public int cursor;
	/**
	 * Made once by getView and then kept.
	 */
	private Counters view;

	/**
	 * The board game's state (one for the program).
	 */
	public static GameState getInstance()
	{
		if (board == null)
		{
			board = new GameState();
		}
		return board;
	}

	/**
	 * Packet 20: the dealt cards and the player who starts.
	 */
	public void startGame(int firstId, byte mode, Vector cards)
	{
		// active and step are static, so they belong to the game rather than to this object.
		active = true;
		step = 0;
		paused = false;
		gameMode = mode;
		// The received Vector becomes the hand itself.
		hand = cards;
		table = null;
		turnId = -1;
		nextId = firstId;
		shown = null;
		shownId = -1;
		cursor = 0;
		// A new log for each game; reset keeps the log, so it stays until the next start.
		log = new Vector();
		getView().show();
	}

	/**
	 * Packet 21: a player played the cards; the player's own played cards leave the hand.
	 */
	public void applyTurn(int playerId, byte[] cards, int next)
	{
		GameCanvas.closeDialog();
		// step counts turns played and is shown as #step; passes do not count.
		step++;
		table = cards;
		turnId = playerId;
		nextId = next;
		// Only the local player's own cards leave the hand, and the cursor goes back to 0 because
		// the hand has shrunk.
		if (playerId == GameMidlet.player.id)
		{
			Card.remove(hand, cards);
			cursor = 0;
		}
		log.addElement(NetUtil.nameOf(playerId) + ": " + cardText(cards));
	}

	/**
	 * Shows the board game's screen again if another one is shown, and repaints.
	 */
	public void refreshView()
	{
		// The board screen comes back only when neither it nor NetUtil.instance is current, so a
		// player looking at the room is not pulled away.
		if (GameCanvas.currentScreen != getView() && GameCanvas.currentScreen != NetUtil.instance)
		{
			getView().show();
		}
		GameCanvas.refresh();
	}

	/**
	 * Packet 49: the player passed and the next plays; with newRound the table is cleared.
	 */
	public void applyPass(int passedId, int next, boolean newRound)
	{
		GameCanvas.closeDialog();
		nextId = next;
		if (newRound)
		{
			table = null;
		}
		log.addElement(NetUtil.nameOf(passedId) + ": " + Strings.passLabel);
		GameCanvas.refresh();
	}

	/**
	 * The cards of a player, as the game's end or the error of packet 53 sends them; after the end
	 * the room stays and its right soft key shows them.
	 */
	public void loadBoard(int playerId, byte[] cards)
	{
		shownId = playerId;
		shown = cards;
		// Only a running game brings its screen forward; after the end the cards are just kept.
		if (active)
		{
			getView().show();
		}
		GameCanvas.refresh();
	}

	public void showText(String text)
	{
		log.addElement(text);
		GameCanvas.showMessage(text);
	}

	/**
	 * The game ended: no cards, no turn; the room shows again.
	 */
	public static void reset()
	{
		GameState game = getInstance();
		// cursor and log are left as they are; startGame resets them.
		active = false;
		step = 0;
		game.hand = new Vector();
		game.table = null;
		game.turnId = -1;
		game.nextId = -1;
		game.shown = null;
		game.shownId = -1;
		game.paused = false;
		// The room screen returns only while NetUtil is active.
		if (NetUtil.active)
		{
			NetUtil.instance.show();
		}
	}

	/**
	 * Packet 51: what a player did to others, e.g. points taken: kept in the log.
	 */
	public static void applyAction(int actor, byte action, int first, int second)
	{
		getInstance().log.addElement(NetUtil.nameOf(actor) + " (" + action + "): " + first + ", " + second);
		NetUtil.refresh();
	}

	private static String cardText(byte[] cards)
	{
		StringBuffer s = new StringBuffer();
		// A null array gives an empty string; {3, 7} gives "3 7 ".
		for (int i = 0; cards != null && i < cards.length; i++)
		{
			s.append(cards[i]).append(' ');
		}
		return s.toString();
	}

	/**
	 * The moves the board game offers: play the chosen cards, pass, pause or resume.
	 */
	public Vector moves()
	{
		// Built fresh each time, because the third label reads paused when the entry is made.
		Vector v = new Vector();
		v.addElement(new MenuEntry(Strings.playLabel, new Action()
		{
			public void execute()
			{
				byte[] cards = Card.chosen(hand);
				// Nothing is sent when no card is chosen.
				if (cards.length > 0)
				{
					ServerCommandSender.getInstance().sendByteArray(cards);
				}
			}
		}));
		v.addElement(new MenuEntry(Strings.passLabel, new Action()
		{
			public void execute()
			{
				NetworkSender.getInstance().sendEndTurn();
			}
		}));
		v.addElement(new MenuEntry(paused ? Strings.resumeLabel : Strings.pauseLabel, new Action()
		{
			public void execute()
			{
				// The local flag flips before the packet is sent, so the next moves() list shows
				// the other label.
				paused = !paused;
				if (paused)
				{
					NetworkSender.getInstance().sendPause();
				}
				else
				{
					NetworkSender.getInstance().sendResume();
				}
			}
		}));
		return v;
	}

	/**
	 * The board game's screen: whose turn, the cards on the table, a loaded board, the log and the
	 * hand; left/right and fire choose cards, the left soft key lists the moves, the right one
	 * shows the room.
	 */
	public Counters getView()
	{
		if (view == null)
		{
			view = new Counters()
			{
				public void handleInput()
				{
					// Keys change which cards are chosen (page 1) and return the new cursor.
					cursor = Card.handleKeys(hand, cursor, (byte) 1);
					if (GameCanvas.isKeyPressed(GameCanvas.SOFT_LEFT))
					{
						// The moves are rebuilt on the left soft key before super.handleInput
						// runs, so the pause label matches paused.
						menuList = moves();
					}
					super.handleInput();
				}

				public void paint(Graphics g)
				{
					int y = NetUtil.paintTitle(g, Strings.menuTitle + (paused ? " - " + Strings.pauseLabel : ""));
					int lineHeight = Config.fontHeight + Config.lineGap;
					// The first line names the player who plays next and the turn count.
					GameCanvas.font.drawText(g, "> " + NetUtil.nameOf(nextId) + "  #" + step, 4, y, 0);
					y += lineHeight;
					if (table != null)
					{
						GameCanvas.font.drawText(g, NetUtil.nameOf(turnId) + ": " + cardText(table), 4, y, 0);
						y += lineHeight;
					}
					if (shown != null)
					{
						GameCanvas.font.drawText(g, NetUtil.nameOf(shownId) + ": " + cardText(shown), 4, y, 0);
						y += lineHeight;
					}
					// The hand row draws under these lines and returns the y where the log starts.
					y = Card.paintRow(g, hand, y, cursor);
					NetUtil.paintLines(g, log, y);
					super.paint(g);
				}
			};
			view.menuList = moves();
			view.secondaryEntry = NetUtil.roomEntry;
		}
		return view;
	}
}
