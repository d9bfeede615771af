/*
 * Holds one player's state as the server sends it: stats, money in a shared currency array, the
 * worn items and the level worked out from experience. The item adders, putSlot and rebuild keep
 * items and slots as one Vector and slotCount as its size. paint draws those items over a doll
 * built from rectangles. handleInput moves the player in world units, render turns them into
 * screen pixels with Config.scale, and update only advances the frame that makes the doll breathe.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A player: the local one (GameMidlet.player) and every other player the server lists (rooms,
 * lobbies, lookups). It keeps the player's worn items (slots, drawn on its doll), money,
 * experience and level, and moves with the keys when it is the local player.
 * <p>
 * Money: currencies (also named values) holds the money in [0] and the second currency in [2].
 * Experience: reaching level L takes 100 * (L - 1)^2 experience in all, so 0 is level 1, 100 level
 * 2, 400 level 3, 900 level 4.
 */
public class GamePlayer extends Avatar
{
	/** direction of a player facing left; 0 faces right. */
	public static final byte leftDirection = 1;
	/** Pixels the local player walks per key press. */
	private static final int STEP = 8;

	/**
	 * level and levelPercent are normally set together by setExp; setLevel changes only the level.
	 */
	public int level = 1;
	public int levelPercent;
	public byte job;
	public byte rank;
	public byte team;
	public short weaponId;
	public byte fatigue;
	public byte satiety;
	public byte direction;
	public short iconId;
	public int progress;
	public boolean ready;
	public byte status;
	public byte gold;
	public byte mana;
	private int points;

	public int[] currencies = new int[3];
	/**
	 * values is the same array as currencies, so a write through either name is seen by both.
	 */
	public int[] values = currencies;

	/**
	 * The worn items (ItemSlot, id = item record). items and slots name this one list: the adders
	 * put the other name back on the list whichever of the two a caller replaced.
	 */
	public Vector items = new Vector();
	/**
	 * Starts as the very Vector of items, not a copy.
	 */
	public Vector slots = items;
	public int slotCount;
	/** The worn item of record kind -1 (the second hand), -1 for none. */
	public int offHandId = -1;
	/** What packet -70 equips: the second-hand item, -1 for none. */
	public int equipmentCode = -1;
	public Vector menuItems;

	/**
	 * Turns total experience into level and percent of the way to the next level, e.g. 250 gives
	 * level 2 and 50%. It is also stored as stats[1].
	 */
	public void setExp(int exp)
	{
		// The raw value, even a negative one, is kept in stats[1] before the clamp.
		stats[1] = exp;
		if (exp < 0)
		{
			exp = 0;
		}
		// A first guess from the square root, corrected by the loops: 250 gives sqrt(2) = 1, so
		// level 2, and since 400 is the next level's threshold it stays 2.
		int lv = (int) Math.sqrt(exp / 100) + 1;
		// Integer division and sqrt rounding can leave the guess off by one either way; the loops
		// settle on the largest level whose threshold is at most exp.
		while (expFor(lv + 1) <= exp)
		{
			lv++;
		}
		while (lv > 1 && expFor(lv) > exp)
		{
			lv--;
		}
		level = lv;
		long from = expFor(lv);
		// The span between levels is 100 * (2 * lv - 1), at least 100, so the division never
		// divides by zero; 250 gives (250 - 100) * 100 / 300 = 50.
		levelPercent = (int) ((exp - from) * 100 / (expFor(lv + 1) - from));
	}

	private static long expFor(int level)
	{
		// Computed in long so the squares of large levels do not overflow int.
		return 100L * (level - 1) * (level - 1);
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public int getMoney()
	{
		return currencies[0];
	}

	public void setMoney(int money)
	{
		currencies[0] = money;
	}

	/** Pays a price in money. */
	public void applyPrimaryCurrency(int price)
	{
		currencies[0] -= price;
	}

	/** Pays a price in the second currency. */
	public void applySecondaryCurrency(int price)
	{
		// The second currency sits at index 2; nothing here touches index 1.
		currencies[2] -= price;
	}

	public void setPoints(int points)
	{
		this.points = points;
	}

	public int getPoints()
	{
		return points;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public void setName(String name)
	{
		this.name = name;
		// displayName follows the name.
		displayName = name;
	}

	public void setAction(int action)
	{
		startAnim(action);
	}

	/**
	 * Adds an item the server lists for the player; it is worn under its item id, its record.
	 */
	public void addItem(ItemSlot slot)
	{
		// The server's itemId becomes both id and record, since the doll draws each slot by its
		// id.
		slot.recordId = slot.id = slot.itemId;
		slots = items;
		items.addElement(slot);
		// This adder keeps slotCount current itself; addSlot leaves that to rebuild.
		slotCount = items.size();
	}

	/** Adds a worn item (its id is its record); rebuild() then updates the counts. */
	public void addSlot(ItemSlot slot)
	{
		slot.recordId = slot.id;
		items = slots;
		slots.addElement(slot);
	}

	/**
	 * Wears an item in place of the worn one of the same record kind, or adds it.
	 */
	public void putSlot(ItemSlot slot)
	{
		// Looked up by the new item's id; with no record, or no worn item of that record's kind,
		// the slot is added instead.
		ItemRecord record = ItemDatabase.findRecord(slot.id);
		ItemSlot worn = record == null ? null : ItemDatabase.findSlot(record.kind, slots);
		if (worn != null)
		{
			// Only the id of the worn slot changes; its recordId and other fields stay, and the
			// passed slot is not kept.
			worn.id = slot.id;
		}
		else
		{
			addSlot(slot);
		}
	}

	/**
	 * Recounts the worn items after a change.
	 */
	public void rebuild()
	{
		items = slots;
		slotCount = slots.size();
	}

	/**
	 * Tells the views a part of the player changed (11: the worn items): the slots are recounted
	 * and the screen repainted.
	 */
	public void notifyChange(int part)
	{
		rebuild();
		GameCanvas.refresh();
	}

	/** Wears the item as the second-hand item and makes it the one to equip. */
	public void setOffHand(int itemId)
	{
		offHandId = itemId;
		equipmentCode = itemId;
	}

	/** Takes the second-hand item from the worn item of record kind -1. */
	public void updateOffHand()
	{
		// With no worn item of kind -1, both offHandId and equipmentCode go back to -1.
		ItemSlot slot = ItemDatabase.findSlot(-1, slots);
		setOffHand(slot == null ? -1 : slot.id);
	}

	/** Advances the doll's animation. */
	public void update()
	{
		frame++;
	}

	/**
	 * Moves the local player a step with keys 4/6/2/8; left and right also turn it.
	 */
	public void handleInput()
	{
		// Only one direction is taken per call; left and up stop at 0, while right and down have
		// no bound here.
		if (GameCanvas.isKeyPressed(4))
		{
			direction = leftDirection;
			x = Math.max(0, x - STEP);
		}
		else if (GameCanvas.isKeyPressed(6))
		{
			direction = 0;
			x += STEP;
		}
		else if (GameCanvas.isKeyPressed(2))
		{
			y = Math.max(0, y - STEP);
		}
		else if (GameCanvas.isKeyPressed(8))
		{
			y += STEP;
		}
	}

	/** Draws the player at its world position with its name above. */
	public void render(Graphics g)
	{
		int s = Config.scale;
		paint(g, x * s, y * s);
		if (GameCanvas.font != null)
		{
			// The name sits above the 40-unit doll, one font height higher, centred on x.
			GameCanvas.font.drawString(g, name, x * s, y * s - 40 * s - Config.fontHeight, 2);
		}
	}

	/**
	 * Draws the doll standing with its feet at (x, y), 40 px tall unscaled: legs (the lowest 8 px),
	 * body (16 px) and head, then over them the picture of each worn item with its top left corner
	 * at the record's offset from the feet (a hat at -8, -40 covers the head; items whose record
	 * has not arrived yet are left out). It breathes by a pixel every few ticks.
	 */
	public void paint(Graphics g, int x, int y)
	{
		int s = Config.scale;
		// Alternates every 8 frames between 0 and one scaled pixel, e.g. frame 9 at scale 2 gives
		// 2.
		int bob = (frame / 8) % 2 * s;
		g.setColor(0x303040);
		// The two legs, each 4 units wide, to the left and right of the centre line.
		g.fillRect(x - 5 * s, y - 8 * s, 4 * s, 8 * s);
		g.fillRect(x + s, y - 8 * s, 4 * s, 8 * s);
		// Team 0 is blue, any other team red.
		g.setColor(team == 0 ? 0x3060C0 : 0xC04030);
		// The body starts bob lower and is bob shorter, so its bottom stays on the legs while its
		// top moves.
		g.fillRect(x - 6 * s, y - 24 * s + bob, 12 * s, 16 * s - bob);
		g.setColor(0xF0C090);
		g.fillArc(x - 6 * s, y - 37 * s + bob, 12 * s, 12 * s, 0, 360);
		for (int i = 0; i < slots.size(); i++)
		{
			// Each item moves with bob like the head; slots whose record is missing are skipped.
			MessageRecord record = ImageDrawer.getRecord(((ItemSlot) slots.elementAt(i)).id);
			if (record != null)
			{
				record.draw(g, x + record.offsetX * s, y + record.offsetY * s + bob, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
