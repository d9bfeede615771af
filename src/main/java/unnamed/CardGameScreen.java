/*
 * Keeps the card game's state in one shared instance. CardGamePacketHandler calls its show and set
 * methods as packets arrive, each updating fields and adding a text line to log, while the canvas
 * calls handleInput and paint on it as a screen. The hand Vector is shared with Card's static
 * helpers, which read and write the cards' page marks, and the four menu actions turn the marked
 * cards into sends through ServerCommandSender. Only showDeal makes the screen current and starts
 * a fresh log, so later packets only add lines until the next deal.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Screen of the card game of CardGamePacketHandler: the dealt hand, whose turn, the last card thrown and
 * a line for each packet with what it carries. Left/right and fire choose cards; the left soft key
 * lists the moves (throw a card, lay the chosen cards down, send them, take the thrown card with
 * them), the right one shows the room.
 */
public final class CardGameScreen extends Counters
{
	private static CardGameScreen instance;

	/** The hand (Card); chosen cards have page 1. */
	public Vector hand = new Vector();
	public int cursor;
	/** The seat that was dealt first, and the two values of packet 20. */
	public byte dealer;
	public int firstId = -1;
	public int deckValue;
	/** Whose turn: the order of packet 63. */
	public byte order = -1;
	/** The last card thrown (-1 none). */
	public byte lastCard = -1;
	/** A line for each packet, newest last. */
	public Vector log = new Vector();

	public static CardGameScreen getInstance()
	{
		if (instance == null)
		{
			instance = new CardGameScreen();
		}
		return instance;
	}

	private CardGameScreen()
	{
		secondaryEntry = NetUtil.roomEntry;
		menuList = new Vector();
		menuList.addElement(new MenuEntry(Strings.playLabel, new Action()
		{
			public void execute()
			{
				// Only the first chosen card is sent, and nothing is sent when none is chosen.
				byte[] cards = Card.chosen(hand);
				if (cards.length > 0)
				{
					ServerCommandSender.getInstance().sendByte(cards[0]);
				}
			}
		}));
		menuList.addElement(new MenuEntry(Strings.layLabel, new Action()
		{
			public void execute()
			{
				// Sends the whole hand padded to ten slots, not just the chosen cards.
				ServerCommandSender.getInstance().sendItemSlots(slots());
			}
		}));
		menuList.addElement(new MenuEntry(Strings.sendLabel, new Action()
		{
			public void execute()
			{
				// Sized to the hand, so every chosen id fits and the rest are -1.
				ServerCommandSender.getInstance().sendIntArray(chosenValues(hand.size()));
			}
		}));
		menuList.addElement(new MenuEntry(Strings.takeLabel, new Action()
		{
			public void execute()
			{
				// Five places for the chosen ids, passed with the last thrown card, which is -1
				// when nothing was thrown since the deal.
				ServerCommandSender.getInstance().sendHeaderAndValues(chosenValues(5), lastCard);
			}
		}));
	}

	/**
	 * The hand as the ten slots sendItemSlots reads, empty slots (page 0) after the cards.
	 */
	public final Card[] slots()
	{
		// At least ten: a hand of 12 gives 12 slots with no fillers. Fillers are new Cards with id
		// -1 and page 0, so they count as not chosen.
		Card[] slots = new Card[Math.max(10, hand.size())];
		for (int i = 0; i < slots.length; i++)
		{
			slots[i] = i < hand.size() ? (Card) hand.elementAt(i) : new Card((byte) -1);
		}
		return slots;
	}

	/**
	 * The chosen cards' ids in at least length places, -1 in the rest.
	 */
	public final int[] chosenValues(int length)
	{
		byte[] ids = Card.chosen(hand);
		// For example, length 5 with chosen ids 3 and 7 gives {3, 7, -1, -1, -1}; more chosen ids
		// than length grow the array to fit them all.
		int[] values = new int[Math.max(length, ids.length)];
		for (int i = 0; i < values.length; i++)
		{
			values[i] = i < ids.length ? ids[i] : -1;
		}
		return values;
	}

	private void add(String line)
	{
		log.addElement(line);
		// Every added line repaints, so each packet shows at once.
		GameCanvas.refresh();
	}

	private static String list(int[] values)
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < values.length; i++)
		{
			// -1 marks an empty place and is skipped; each value is followed by a space.
			if (values[i] != -1)
			{
				s.append(values[i]).append(' ');
			}
		}
		return s.toString();
	}

	// ---- the packets --------------------------------------------------------------------------

	/**
	 * Packet 20: the dealt cards; the game's screen shows.
	 */
	public final void showDeal(byte dealer, Vector cards, int firstId, int deckValue)
	{
		this.dealer = dealer;
		// The screen now holds the handler's Vector itself as the hand; page marks start at 0 from
		// the Card constructor.
		hand = cards;
		this.firstId = firstId;
		this.deckValue = deckValue;
		cursor = 0;
		// Cleared so the title drops the previous game's card.
		lastCard = -1;
		// The log is replaced before the first add, so the deal line is its only line.
		log = new Vector();
		add(NetUtil.nameOf(firstId) + "  " + dealer + "  " + deckValue);
		show();
	}

	/**
	 * Packet 21: a player threw a card (card -1: none) and the next plays; the local player's
	 * thrown card leaves the hand.
	 */
	public final void showThrow(int playerId, int next, byte card, byte extra)
	{
		// A card of -1 only logs a dash, and lastCard keeps the previous throw.
		if (card != -1)
		{
			lastCard = card;
			if (playerId == GameMidlet.player.id)
			{
				Card.remove(hand, new byte[] {card});
				// The hand shrank, so the cursor goes back to 0 to stay in range.
				cursor = 0;
			}
		}
		add(NetUtil.nameOf(playerId) + ": " + (card != -1 ? card + " " + extra : "-") + "  > " + NetUtil.nameOf(next));
	}

	/**
	 * Packet 49: two values that close a player's move.
	 */
	public final void showMoveEnd(int playerId, int count)
	{
		add(NetUtil.nameOf(playerId) + ": " + count);
	}

	/**
	 * Packet 51: four results and the cards of four rows (-1 empty).
	 */
	public final void showResults(int[] results, int[][] rows)
	{
		// rows and results both have four entries from the handler, so results[i] goes with row i.
		for (int i = 0; i < rows.length; i++)
		{
			add(results[i] + ": " + list(rows[i]));
		}
	}

	/**
	 * Packet 62: a seat's state with three values, up to three cards in four entries and a 4x4
	 * grid of cards.
	 */
	public final void showSeatState(byte seat, int first, int second, int[][] grid, int[][] entries, int third)
	{
		add(seat + ": " + first + ", " + second + ", " + third);
		// Entry row i and grid row i share one line, entries before the bar.
		for (int i = 0; i < entries.length; i++)
		{
			add("  " + list(entries[i]) + "| " + list(grid[i]));
		}
	}

	/**
	 * Packet 63: whose turn it is.
	 */
	public final void setActiveOrder(byte order)
	{
		this.order = order;
		add("> " + order);
	}

	/**
	 * Packet 64: on success the line shows OK and the reason, otherwise the error text; count is
	 * shown in both cases.
	 */
	public final void showGuildMessage(boolean success, byte reason, int playerId, byte count)
	{
		add(NetUtil.nameOf(playerId) + ": " + (success ? Strings.okLabel + " " + reason : Strings.errorMessage) + "  " + count);
	}

	/**
	 * Packet 65: the result of laying cards down, with the cards when flag is set.
	 */
	public final void showLaid(boolean flag, int[] cards, boolean success, int playerId)
	{
		add(NetUtil.nameOf(playerId) + ": " + (success ? Strings.okLabel : Strings.errorMessage) + (flag ? "  " + list(cards) : ""));
	}

	/**
	 * Packet 67: the reason shows only on success, the only case where the handler read it.
	 */
	public final void showBuildInfoAck(boolean success, byte reason)
	{
		add(success ? Strings.okLabel + " " + reason : Strings.errorMessage);
	}

	/**
	 * Packet 68: the status number as a line of its own.
	 */
	public final void showLevelStatus(byte status)
	{
		add(String.valueOf(status));
	}

	/**
	 * Packet 69: the end of the game with its result; the room shows again (its right soft key
	 * returns here).
	 */
	public final void showGameEnd(int result)
	{
		add(Strings.endLabel + ": " + result);
		// The line goes into the log before the room screen shows, so it is there on return.
		NetUtil.instance.show();
	}

	/**
	 * Packet 70: the player's cards were taken in; the chosen marks are cleared.
	 */
	public final void clearChosen()
	{
		for (int i = 0; i < hand.size(); i++)
		{
			((Card) hand.elementAt(i)).page = 0;
		}
		// No line is added here, so the repaint is asked for directly.
		GameCanvas.refresh();
	}

	// ---- the screen ---------------------------------------------------------------------------

	public final void handleInput()
	{
		cursor = Card.handleKeys(hand, cursor, (byte) 1);
		// Clears the fire key the hand has just handled before super.handleInput checks the soft
		// keys.
		GameCanvas.keys[GameCanvas.FIRE] = false;
		super.handleInput();
	}

	public final void paint(Graphics g)
	{
		// The title adds the order only once one has arrived (not negative) and the last card only
		// when one was thrown.
		int y = NetUtil.paintTitle(g, Strings.menuTitle + (order >= 0 ? "  > " + order : "") + (lastCard != -1 ? "  [" + lastCard + "]" : ""));
		y = Card.paintRow(g, hand, y, cursor);
		NetUtil.paintLines(g, log, y);
		super.paint(g);
	}
}
