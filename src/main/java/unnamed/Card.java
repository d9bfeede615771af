/*
 * Holds one card's id and its group mark, and gives static helpers that the card screen calls on a
 * Vector of Card. handleKeys moves the cursor and toggles marks, paintRow draws the row, chosen
 * collects the marked ids in hand order for sending, and remove drops played ids from the hand.
 * The marks live in each Card's page field, so all helpers see and change the same state.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A card of the card games: its id as the server sends it and the group (page) the player put it
 * in; page 0 is no group. The helpers draw a hand and pick its chosen cards.
 */
public final class Card
{
	public byte position;
	public byte page;

	public Card(byte id)
	{
		position = id;
	}

	/**
	 * Draws the cards in a row at y: a chosen card (page not 0) stands higher and shows its page,
	 * the one under the cursor is framed. Returns the y under the row.
	 */
	public static int paintRow(Graphics g, Vector cards, int y, int cursor)
	{
		// At least 1, so the width division never divides by zero on an empty hand.
		int count = Math.max(1, cards.size());
		// Each card gets an equal share of the screen less a 2 px margin per side, capped at 24.
		// For example, a 176 px screen with 9 cards gives min(24, 172 / 9) = 19.
		int w = Math.min(24, (GameCanvas.screenWidth - 4) / count);
		int h = Config.fontHeight + 8;
		for (int i = 0; i < cards.size(); i++)
		{
			Card card = (Card) cards.elementAt(i);
			int x = 2 + i * w;
			// Chosen cards sit at y and the others 6 px lower, so the chosen ones look raised.
			int top = card.page != 0 ? y : y + 6;
			g.setColor(card.page != 0 ? 0xFFF0A0 : 0xFFFFFF);
			g.fillRect(x, top, w - 2, h);
			g.setColor(i == cursor ? 0xFF0000 : 0x404040);
			g.drawRect(x, top, w - 3, h - 1);
			g.setColor(0x000000);
			// The fill is w - 2 wide, so its centre is x + w / 2 - 1, where the id is centred.
			g.drawString(String.valueOf(card.position), x + w / 2 - 1, top + 3, Graphics.TOP | Graphics.HCENTER);
		}
		// The 8 px covers the 6 px drop of unchosen cards plus a 2 px gap.
		return y + h + 8;
	}

	/**
	 * The ids of the chosen cards.
	 */
	public static byte[] chosen(Vector cards)
	{
		// The first pass only counts, so the array gets its exact size; the second pass fills it
		// in hand order.
		int n = 0;
		for (int i = 0; i < cards.size(); i++)
		{
			if (((Card) cards.elementAt(i)).page != 0)
			{
				n++;
			}
		}
		byte[] ids = new byte[n];
		n = 0;
		for (int i = 0; i < cards.size(); i++)
		{
			Card card = (Card) cards.elementAt(i);
			if (card.page != 0)
			{
				ids[n++] = card.position;
			}
		}
		return ids;
	}

	/**
	 * Takes the played cards (their ids) out of the hand.
	 */
	public static void remove(Vector hand, byte[] ids)
	{
		// Walks backwards so that removing an element does not shift the next one to check into
		// the current index. Every hand card whose id is in ids goes, so duplicate ids in the hand
		// are all removed.
		for (int i = hand.size() - 1; i >= 0; i--)
		{
			byte id = ((Card) hand.elementAt(i)).position;
			for (int j = 0; j < ids.length; j++)
			{
				if (ids[j] == id)
				{
					hand.removeElementAt(i);
					break;
				}
			}
		}
	}

	/**
	 * Left/right move the cursor over the hand, fire chooses the card under it or puts it back
	 * (page set to group or 0). Returns the new cursor.
	 */
	public static int handleKeys(Vector cards, int cursor, byte group)
	{
		int count = cards.size();
		// An empty hand keeps the cursor at 0 and ignores the keys.
		if (count == 0)
		{
			return 0;
		}
		if (GameCanvas.isKeyPressed(4))
		{
			// Adding count before subtracting keeps the result non-negative, so the cursor wraps:
			// with 9 cards, 0 goes to 8.
			return (cursor + count - 1) % count;
		}
		if (GameCanvas.isKeyPressed(6))
		{
			return (cursor + 1) % count;
		}
		// The bound guards against a cursor left past the end after the hand shrank.
		if (GameCanvas.isKeyPressed(GameCanvas.FIRE) && cursor < count)
		{
			Card card = (Card) cards.elementAt(cursor);
			card.page = card.page != 0 ? 0 : group;
		}
		return cursor;
	}
}
