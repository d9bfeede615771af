/*
 * Checks ItemPanel.applyItem and the slot methods of GamePlayer against a small item database,
 * where kinds 10 and 20 are worn kinds and kind -1 is the second-hand item. setUp rebuilds the
 * database and gives the player 100 money, 40 of the second currency and item 500 worn, so each
 * test starts from one slot. The last test checks the panel's key handling after command 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.GameCanvas;
import main.GameMidlet;

import org.junit.Before;
import org.junit.Test;

/**
 * Buying in the shop (ItemPanel.applyItem) pays in the right currency and changes the local
 * player's worn slots and second-hand item.
 */
public class PlayerShopTest
{
	private GamePlayer player;

	private static void record(int id, int kind)
	{
		ItemRecord r = new ItemRecord();
		r.id = (short) id;
		// The slot id equals the item id, so lookups by either number find the same record.
		r.slotId = (short) id;
		r.kind = (byte) kind;
		ItemDatabase.add(r);
	}

	@Before
	public void setUp()
	{
		TestDevice.reset();
		// Emptying the array keeps records added by other tests out of the kind lookups.
		ItemDatabase.records = new ItemRecord[0];
		record(500, 10);
		record(501, 10);
		record(520, 20);
		record(600, -1);
		player = GameMidlet.player = new GamePlayer();
		player.setMoney(100);
		player.values[2] = 40;
		player.addItem(new ItemSlot((short) 500));
	}

	@Test
	public void buyingReplacesTheWornItemOfItsKind()
	{
		// Kind 10 is already worn by item 500, so 501 replaces it, and currency 1 takes the price
		// from money: 100 − 30 = 70.
		ItemPanel.getInstance().applyItem((short) 501, 30, (byte) 1, "hat");
		assertEquals(70, player.getMoney());
		assertEquals(1, player.slotCount);
		assertEquals(501, ((ItemSlot) player.slots.elementAt(0)).id);
	}

	@Test
	public void buyingANewKindAddsASlotPaidInGold()
	{
		// Currency 2 leaves money at 100 and takes 15 from the 40 given in setUp, leaving 25; kind
		// 20 is new, so a slot is added.
		ItemPanel.getInstance().applyItem((short) 520, 15, (byte) 2, "shirt");
		assertEquals(100, player.getMoney());
		assertEquals(25, player.currencies[2]);
		assertEquals(2, player.slotCount);
		assertEquals(2, player.items.size());
	}

	@Test
	public void firstSecondHandItemIsEquipped()
	{
		// Price 0 charges nothing; the first kind -1 item becomes both the off-hand item and the
		// equipment code, and it takes a slot.
		ItemPanel.getInstance().applyItem((short) 600, 0, (byte) 0, "pet");
		assertEquals(100, player.getMoney());
		assertEquals(600, player.offHandId);
		assertEquals(600, player.equipmentCode);
		assertEquals(2, player.slotCount);
	}

	@Test
	public void secondHandHeldOutsideTheSlotsIsSwapped()
	{
		// An off-hand item held outside the slots is exchanged, so the slot count stays 1.
		player.setOffHand(650);
		ItemPanel.getInstance().applyItem((short) 600, 0, (byte) 0, "pet");
		assertEquals(600, player.offHandId);
		assertEquals(1, player.slotCount);
	}

	@Test
	public void previewPutsItemInPlaceOfTheSameKind()
	{
		GamePlayer doll = new GamePlayer();
		doll.addSlot(new ItemSlot((short) 500));
		// Item 501 takes the place of 500 because they share a kind; 520 is a new kind, so rebuild
		// leaves two slots.
		doll.putSlot(new ItemSlot((short) 501));
		doll.putSlot(new ItemSlot((short) 520));
		doll.rebuild();
		assertEquals(2, doll.slotCount);
		assertEquals(501, ((ItemSlot) doll.slots.elementAt(0)).id);
	}

	@Test
	public void keysWalkThePlayerOnceThePanelIsClosed()
	{
		ItemPanel panel = ItemPanel.getInstance();
		panel.handleCommand(1);
		player.x = 100;
		// Key 4 walks left and key 6 walks right; each key is cleared after one input pass so that
		// it does not carry into the next pass.
		GameCanvas.keys[4] = true;
		panel.handleInput();
		GameCanvas.keys[4] = false;
		assertEquals(LocalPlayer.leftDirection, player.direction);
		assertTrue(player.x < 100);
		int x = player.x;
		GameCanvas.keys[6] = true;
		panel.handleInput();
		GameCanvas.keys[6] = false;
		assertEquals(0, player.direction);
		assertTrue(player.x > x);
	}
}
