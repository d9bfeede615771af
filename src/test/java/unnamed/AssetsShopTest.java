/*
 * Drives the ItemPanel shop end to end. setUp sends ten records, one -97 packet each, whose kind,
 * group, team, parent and price differ just enough to show the filtering. The tests then open the
 * panel, press keys through GameCanvas.tick, and read private ItemPanel fields by reflection to
 * see what the doll wears. Player, records, panel and screens are static or singleton state shared
 * by all tests, so setUp resets each one first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

import org.junit.Before;
import org.junit.Test;

/** Shop: ItemPanel on the records of -97, tabs, arrows, doll, details, the buy and its answer. */
public class AssetsShopTest
{
	private final AssetsPackets p = new AssetsPackets();
	/**
	 * The panel is a singleton kept between tests; setUp sets its mode back to 0.
	 */
	private final ItemPanel panel = ItemPanel.getInstance();

	@Before
	public void setUp() throws Exception
	{
		TestDevice.reset();
		ImageDrawer.messageRecords = new Hashtable();
		ItemDatabase.records = new ItemRecord[0];
		GameMidlet.player = new GamePlayer();
		// With 1000 money, buying a 500 item leaves exactly 500, as the buy test checks.
		GameMidlet.player.setMoney(1000);
		// An active connection queues outgoing packets in sent(), which is emptied so each test
		// can read its own last packet.
		ServerConnection.getInstance().active = true;
		ServerPacket.sent().removeAllElements();
		String[] names = {"Mũ", "Ủng", "Áo", "Quần", "Ẩn", "Nón", "Bàn", "Ghế", "Tủ", "Không bán"};
		// kinds, groups and parents are index-aligned with names; record i gets id 201 + i.
		int[] kinds = {10, 10, 10, 20, 10, 10, 30, 40, 50, 10};
		int[] groups = {0, 0, 0, 0, 0, 1, 2, 2, 2, 0};
		int[] parents = {-1, -1, 201, -1, -2, -1, -1, -1, -1, -1};
		for (int i = 0; i < names.length; i++)
		{
			// Only Ủng (202) gets team 2, and only Không bán (210) gets price 0. Ẩn (205) differs
			// from Mũ (201) only by parent -2.
			p.record(201 + i, names[i], kinds[i], groups[i], i == 1 ? 2 : 0, parents[i], i < 9 ? 500 : 0, 0);
			p.send(-97);
		}
		panel.mode = 0;
	}

	/**
	 * listData holds a GamePlayer used as the doll; the id of its last slot is the item being
	 * tried on.
	 */
	private int worn() throws Exception
	{
		Field field = ItemPanel.class.getDeclaredField("listData");
		field.setAccessible(true);
		return ((ItemSlot) ((GamePlayer) field.get(panel)).slots.lastElement()).id;
	}

	/**
	 * Joins the texts of the listed records with single spaces, e.g. "Mũ Áo".
	 */
	private String names()
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < panel.items.size(); i++)
		{
			s.append(((ItemRecord) panel.items.elementAt(i)).text).append(' ');
		}
		return s.toString().trim();
	}

	private static void press(int key)
	{
		GameCanvas.keys[key] = true;
		GameCanvas.tick();
	}

	@Test
	public void listsTheGroupForTheTeamAndTabsAndArrowsChangeListAndDoll() throws Exception
	{
		new OpenItemPanelAction().execute();
		assertSame(panel, GameCanvas.currentScreen);
		// With team 0 the first tab leaves out 202 (team 2), 205 (parent -2) and 210 (price 0),
		// the only fields in which each differs from 201.
		assertEquals("Mũ Áo", names());
		assertEquals(201, worn());
		panel.paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
		// Key 6 moves to the next item, and the doll puts it on. Key 8 switches to the kind-20
		// tab; key 2 switches back.
		press(6);
		assertEquals(203, worn());
		press(8);
		assertEquals("Quần", names());
		press(2);
		assertEquals("Mũ Áo", names());

		// In mode 2 the group-2 tabs are Bàn, Ghế and Tủ. Key 8 wraps from the third tab back to
		// the first, and key 2 wraps from the first to the last.
		GameMidlet.player.team = 2;
		panel.mode = 2;
		ScreenManager.getInstance().showScreen(9);
		assertEquals("Bàn", names());
		press(8);
		assertEquals("Ghế", names());
		press(8);
		press(8);
		assertEquals("Bàn", names());
		press(2);
		assertEquals("Tủ", names());
		panel.mode = 0;
		// team stays 2 here, so back in mode 0 the team-2 item Ủng now appears between 201 and
		// 203.
		panel.show();
		assertEquals("Mũ Ủng Áo", names());
	}

	@Test
	public void reopeningSelectsAndWearsTheFirstItem() throws Exception
	{
		new OpenItemPanelAction().execute();
		// Wears 203, then closes with SOFT_RIGHT; reopening must reset the doll to the first item,
		// not keep 203.
		press(6);
		press(GameCanvas.SOFT_RIGHT);
		new OpenItemPanelAction().execute();
		assertEquals(201, worn());
	}

	@Test
	public void tappingTheDollShowsTheDetailsAsFireDoes() throws Exception
	{
		new OpenItemPanelAction().execute();
		Field originY = ItemPanel.class.getDeclaredField("originY");
		Field headerHeight = ItemPanel.class.getDeclaredField("headerHeight");
		originY.setAccessible(true);
		headerHeight.setAccessible(true);
		// The tap point is 55 scaled pixels below the header, inside the doll. Press and release
		// are queued, and one tick handles them.
		int y = originY.getInt(panel) + headerHeight.getInt(panel) + 55 * Config.scale;
		TestDevice.pointer("Pressed", GameCanvas.centerX, y);
		TestDevice.pointer("Released", GameCanvas.centerX, y);
		GameCanvas.tick();
		// The tap opens the same details dialog that FIRE does, starting with the price label.
		assertTrue(GameCanvas.dialog.text.startsWith(Strings.priceLabel));
	}

	@Test
	public void sceneState8OpensTheShopOnTheSelectedGroup() throws Exception
	{
		// A do-nothing scene, so PacketHandler has a listener when packet -1 arrives.
		PacketHandler.getInstance().activeScene = new PacketListener()
		{
			public void handlePacket(PacketBuffer packet)
			{
			}
		};
		// selectedId 2 picks group 2 for state 8. It is reset at once so other tests start without
		// a selection.
		GameView.selectedId = 2;
		p.out.writeByte(8);
		p.send(-1);
		GameView.selectedId = -1;
		assertSame(panel, GameCanvas.currentScreen);
		assertEquals("Bàn", names());
	}

	@Test
	public void buyingSendsTheItemAndTheAnswerAppliesIt() throws Exception
	{
		new OpenItemPanelAction().execute();
		press(GameCanvas.FIRE);
		// Entry 1 of the FIRE dialog shows the details, which begin with the item name and a
		// newline.
		GameCanvas.dialog.choose(1);
		assertTrue(GameCanvas.dialog.text.startsWith("Mũ\n"));
		press(GameCanvas.FIRE);
		press(GameCanvas.FIRE);
		// Entry 0 of the last dialog confirms the buy and queues packet -24.
		GameCanvas.dialog.choose(0);
		PacketBuffer buy = (PacketBuffer) ServerPacket.sent().lastElement();
		assertEquals(-24, buy.type);
		// The id is written as a big-endian short, so byte 1 is its low byte; 201 fits in it
		// unchanged.
		assertEquals(201, buy.getBytes()[1] & 255);

		// Success answer: item id, new money, a byte, then the message. It sets money to 500 and
		// adds the item to the player's slots.
		p.out.writeShort(201);
		p.out.writeInt(500);
		p.out.writeByte(1);
		p.out.writeUTF("Đã mua");
		p.send(-24);
		assertEquals(500, GameMidlet.player.getMoney());
		assertEquals(201, ((ItemSlot) GameMidlet.player.slots.lastElement()).id);
		// An id of -1 is followed only by a message; money stays 500.
		p.out.writeShort(-1);
		p.out.writeUTF("Không đủ tiền");
		p.send(-24);
		assertEquals(500, GameMidlet.player.getMoney());

		press(GameCanvas.SOFT_RIGHT);
		// SOFT_RIGHT leaves the shop and puts the main menu's entries back into menuList.
		assertSame(MainMenu.getInstance().entries, panel.menuList);
	}

	@Test
	public void anEmptyGroupSelectsNothingAndSelectDoesNothing() throws Exception
	{
		// No record has group 5, so the list is empty. Moving, painting and FIRE must then neither
		// fail nor open a dialog.
		panel.mode = 5;
		ScreenManager.getInstance().showScreen(9);
		assertEquals(0, panel.items.size());
		press(6);
		panel.paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
		press(GameCanvas.FIRE);
		assertNull(GameCanvas.dialog);
	}
}
