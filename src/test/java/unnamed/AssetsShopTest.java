package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

import org.junit.Before;
import org.junit.Test;

/**
 * J12 shop: ItemPanel opened from the main menu on the records of -97, its tabs and arrows, the
 * preview doll, the detail dialog and the buy (-24 out, -24 back).
 */
public class AssetsShopTest
{
	private final AssetsPackets p = new AssetsPackets();
	private ItemPanel panel;

	@Before
	public void setUp() throws Exception
	{
		TestDevice.reset();
		ImageDrawer.messageRecords = new Hashtable();
		ItemDatabase.records = new ItemRecord[0];
		ImageDrawer.frames = new Frame[0];
		GameMidlet.player = new Player2();
		GameMidlet.player.setMoney(1000);
		ServerConnection.getInstance().active = true;
		sent().removeAllElements();
		record(201, "Mũ đỏ", 10, 0, 0, -1, 500, 0);
		record(202, "Ủng nâu", 10, 0, 2, -1, 700, 0);
		record(203, "Áo choàng", 10, 0, 0, 201, 300, 0);
		record(204, "Quần lục", 20, 0, 0, -1, 0, 5);
		record(205, "Ẩn", 10, 0, 0, -2, 100, 0);
		record(206, "Không bán", 10, 0, 0, -1, 0, 0);
		record(207, "Nón lá", 10, 1, 0, -1, 100, 0);
		record(301, "Bàn", 30, 2, 0, -1, 10, 0);
		record(302, "Ghế", 40, 2, 0, -1, 10, 0);
		record(303, "Tủ", 50, 2, 0, -1, 10, 0);
		panel = ItemPanel.getInstance();
		panel.mode = 0;
	}

	private void record(int id, String name, int kind, int group, int team, int parent, int money, int gold)
			throws Exception
	{
		p.record(id, name, kind, group, team, parent, money, gold, 1);
		p.send(-97);
	}

	private static Vector sent() throws Exception
	{
		Field field = ServerConnection.class.getDeclaredField("waiting");
		field.setAccessible(true);
		return (Vector) field.get(ServerConnection.getInstance());
	}

	private Player2 doll() throws Exception
	{
		Field field = ItemPanel.class.getDeclaredField("listData");
		field.setAccessible(true);
		return (Player2) field.get(panel);
	}

	private String names()
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < panel.items.size(); i++)
		{
			s.append(i > 0 ? "," : "").append(((ItemRecord) panel.items.elementAt(i)).text);
		}
		return s.toString();
	}

	private static void press(int key)
	{
		GameCanvas.keys[key] = true;
		GameCanvas.tick();
	}

	@Test
	public void mainMenuOpensTheGroupForThePlayersTeamOnTab10() throws Exception
	{
		new ResetAction2().execute();
		assertSame(panel, GameCanvas.currentScreen);
		assertEquals("Mũ đỏ,Áo choàng", names());
		assertEquals(201, ((ItemSlot) doll().slots.lastElement()).id);
		panel.paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());

		GameMidlet.player.team = 2;
		ScreenManager.getInstance().showScreen(9);
		assertEquals("Mũ đỏ,Ủng nâu,Áo choàng", names());
	}

	@Test
	public void upAndDownSwitchTabsAndArrowsMoveAlongTheStripDressingTheDoll() throws Exception
	{
		new ResetAction2().execute();
		press(8);
		assertEquals("Quần lục", names());
		press(2);
		assertEquals("Mũ đỏ,Áo choàng", names());
		press(6);
		assertEquals(203, ((ItemSlot) doll().slots.lastElement()).id);
		assertEquals(1, doll().slots.size() - GameMidlet.player.slots.size());
		press(4);
		assertEquals(201, ((ItemSlot) doll().slots.lastElement()).id);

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
	}

	@Test
	public void buyingSendsTheItemAndTheAnswerAppliesIt() throws Exception
	{
		new ResetAction2().execute();
		press(GameCanvas.FIRE);
		assertEquals(3, GameCanvas.dialog.entries.size());
		GameCanvas.dialog.choose(1);
		assertTrue(GameCanvas.dialog.text.startsWith("Mũ đỏ"));
		GameCanvas.closeDialog();

		press(GameCanvas.FIRE);
		GameCanvas.dialog.choose(0);
		PacketBuffer buy = (PacketBuffer) sent().lastElement();
		assertEquals(-24, buy.type);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(buy.getBytes()));
		assertEquals(201, in.readShort());
		assertEquals(1, in.readByte());

		p.out.writeShort(201);
		p.out.writeInt(500);
		p.out.writeByte(1);
		p.out.writeUTF("Đã mua Mũ đỏ");
		p.send(-24);
		assertEquals(500, GameMidlet.player.getMoney());
		assertEquals(201, ((ItemSlot) GameMidlet.player.slots.lastElement()).id);

		p.out.writeShort(-1);
		p.out.writeUTF("Không đủ tiền");
		p.send(-24);
		assertEquals(500, GameMidlet.player.getMoney());
	}

	@Test
	public void backRestoresTheMainMenu() throws Exception
	{
		new ResetAction2().execute();
		press(GameCanvas.SOFT_RIGHT);
		assertSame(MainMenu.getInstance().entries, panel.menuList);
		assertNull(panel.primaryEntry);
	}

	@Test
	public void anEmptyGroupSelectsNothingAndSelectDoesNothing() throws Exception
	{
		panel.mode = 5;
		ScreenManager.getInstance().showScreen(9);
		assertEquals(0, panel.items.size());
		int worn = doll().slots.size();
		press(6);
		press(4);
		assertEquals(worn, doll().slots.size());
		panel.paint(Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight).getGraphics());
		press(GameCanvas.FIRE);
		assertNull(GameCanvas.dialog);
	}
}
