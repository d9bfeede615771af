/*
 * Drives the town menu, the ranking list, travel and config actions, trade input, item use and the
 * placement panel. For each step it reads back, field by field, the packet queued under the given
 * type through LobbyPackets.lastSent. setUp resets through DialogsServerTest and makes a local
 * player with id 1001, which appears in packets that carry the sender. Most steps follow the same
 * order: an action opens a dialog, choose picks an entry, and that entry sends the packet.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.DialogsServerTest.press;

import java.io.DataInputStream;
import java.util.Vector;

import main.GameCanvas;
import main.GameMidlet;

import org.junit.Before;
import org.junit.Test;

/**
 * The town's actions and the placement panel, each with the packet it sends.
 */
public class TownActionsTest
{
	@Before
	public void setUp() throws Exception
	{
		DialogsServerTest.reset();
		GameMidlet.player = new GamePlayer();
		GameMidlet.player.id = 1001;
	}

	@Test
	public void visitingFromTheTownMenu() throws Exception
	{
		PlayerRecord b = new PlayerRecord();
		b.id = 2002;
		b.name = "binh";
		// The town menu's visit entries act on the ranked player, here id 2002.
		GameView.rankings = new Vector();
		GameView.rankings.addElement(b);
		RoomManager town = RoomManager.getInstance();
		// The current room 4 becomes the pending room once the visit is sent.
		town.currentRoomId = 4;
		town.show();
		town.showMenu();
		// Entry 0 sends type 27 with the target id and byte 1; entry 1 sends the same type with
		// byte 0.
		GameCanvas.dialog.choose(0);
		DataInputStream in = LobbyPackets.lastSent(27);
		assertEquals(2002, in.readInt());
		assertEquals(1, in.readByte());
		assertEquals(4, RoomManager.pending.id);
		assertEquals(Strings.messagePrefix + Strings.visitText + "binh.", GameCanvas.getMessage());
		town.showMenu();
		GameCanvas.dialog.choose(1);
		in = LobbyPackets.lastSent(27);
		in.readInt();
		assertEquals(0, in.readByte());
		town.showMenu();
		// Entry 3 sends type 41 with the own id 1001 first and the target id second.
		GameCanvas.dialog.choose(3);
		in = LobbyPackets.lastSent(41);
		assertEquals(1001, in.readInt());
		assertEquals(2002, in.readInt());
	}

	@Test
	public void rankingCellsNameTheirPlayerAndAskForIt() throws Exception
	{
		GameView.rankings = new Vector();
		for (int i = 0; i < 2; i++)
		{
			PlayerRecord record = new PlayerRecord();
			record.id = (short) (2001 + i);
			record.name = "p" + i;
			GameView.rankings.addElement(record);
		}
		RoomManager.getInstance().showRanking();
		assertEquals("1. p0", MenuPanel.getLines().elementAt(0));
		// Key 6 moves the list so that its first line is the second player; key 5 then asks for
		// that player with type 34.
		GameCanvas.keys[6] = true;
		GameCanvas.tick();
		assertEquals("2. p1", MenuPanel.getLines().elementAt(0));
		GameCanvas.keys[5] = true;
		GameCanvas.tick();
		assertEquals(2002, LobbyPackets.lastSent(34).readInt());
	}

	@Test
	public void travel() throws Exception
	{
		new ReturnHomeAction().execute();
		assertEquals(0, LobbyPackets.lastSent(36).readInt());
		new TeleportAction(-1).execute();
		// The teleport dialog's first entry sends type 39 with 8.
		GameCanvas.dialog.choose(0);
		assertEquals(8, LobbyPackets.lastSent(39).readInt());
		new SendCommandAction(1, 2, 3).execute();
		assertEquals(1, LobbyPackets.lastSent(26).readInt());
		new ResetTimerAction(5000).execute();
		assertEquals(5000, LobbyPackets.lastSent(47).readInt());
	}

	@Test
	public void tradeIsRefusedUntilBothFieldsAreNumbers() throws Exception
	{
		RoomManager town = RoomManager.getInstance();
		town.show();
		town.onCommand(3);
		// Only the first field holds a number (5), so command 4 sends nothing.
		town.onSubmit("5");
		town.onCommand(4);
		assertEquals(0, LobbyPackets.sent().size());
		// Key 8 moves input to the second field.
		press(town, 8);
		town.onSubmit("1200");
		town.onCommand(4);
		DataInputStream in = LobbyPackets.lastSent(35);
		assertEquals(5, in.readInt());
		assertEquals(1200, in.readInt());
	}

	@Test
	public void configsAndSubmenus() throws Exception
	{
		// The key is built from the action's arguments as "id-byte-int". With that key present,
		// saving 7 sends nothing, while 8 has no entry and is sent as type 31.
		ConfigStore.configs.put("7-1-3", new byte[0]);
		new ItemSaveAction(7, (byte) 1, 3).execute();
		assertEquals(0, LobbyPackets.sent().size());
		new ItemSaveAction(8, (byte) 1, 3).execute();
		assertEquals(8, LobbyPackets.lastSent(31).readInt());
		ConfigStore store = ConfigStore.getInstance();
		store.selectedId = 2002;
		ConfigStore.players = new Vector();
		// Two labels give four entries; entry 3 sends type 32 with 9, 1, the selected id 2002 and
		// the second byte, 5.
		new SubmenuAction(store, ConfigStore.HOST_TITLE, new String[] {"a", "b"}, 9, (byte) 1, new byte[] {4, 5}).execute();
		assertEquals(4, GameCanvas.dialog.entries.size());
		GameCanvas.dialog.choose(3);
		DataInputStream in = LobbyPackets.lastSent(32);
		assertEquals(9, in.readInt());
		assertEquals(1, in.readByte());
		assertEquals(2002, in.readInt());
		assertEquals(5, in.readByte());
	}

	@Test
	public void removalAndUseAskFirst() throws Exception
	{
		MessageRecord worn = new MessageRecord();
		worn.category = -1;
		worn.stateCode = 1;
		// Item 20 gets a record of category -1 and state 1, keyed by its id as text.
		ImageDrawer.messageRecords.put("20", worn);
		Vector items = new Vector();
		ItemSlot slot = new ItemSlot((short) 20);
		slot.recordId = 20;
		items.addElement(slot);
		MenuPanel.selectedIndex = 0;
		// Neither queue action opens a dialog; the use confirmation does, and its first entry
		// sends type -24 with the item id.
		new ProcessQueueAction(null, items, 0, 1).execute();
		assertNull(GameCanvas.dialog);
		MenuPanel.selectedIndex = 1;
		new ProcessQueueAction(null, items, 1, 1).execute();
		assertNull(GameCanvas.dialog);
		new ConfirmUseAction(slot, 1001, 0, 0).execute();
		assertEquals(Strings.confirmOptions[0], GameCanvas.dialog.text);
		GameCanvas.dialog.choose(0);
		assertEquals(20, LobbyPackets.lastSent(-24).readShort());
	}

	@Test
	public void theLoginsItemsOfferUse() throws Exception
	{
		// A record for item 10 lets the first logged-in item offer use.
		ImageDrawer.messageRecords.put("10", new MessageRecord());
		PacketHandler.getInstance().activeScene = null;
		ServerPacket p = new ServerPacket();
		// Replays the login packet from NetLoginTest through ServerPacket.
		NetLoginTest.login(p.out);
		p.send(-4);
		RoomManager.getInstance().showItems();
		((MenuEntry) MenuPanel.getInstance().getEntries().elementAt(0)).trigger();
		// The menu's first entry sends type -24 with item 10.
		GameCanvas.menu.choose(0);
		assertEquals(10, LobbyPackets.lastSent(-24).readShort());
	}

	@Test
	public void placementPanelPlacesMovesAndNames() throws Exception
	{
		PlacementPanel panel = new PlacementPanel();
		// Object 3 uses the short 40; pressing 6 moves the cursor before the map is created.
		MapObject tree = new MapObject(1, 48, 24, 1, (short) 40);
		tree.id = 3;
		panel.add(tree);
		panel.show();
		press(panel, 6);
		// Creating sends type -74 with 40 and 1, and the panel takes the given name.
		new CreateMapAction(panel, new LabelInfo(40, 0, 0, 0, 0), "cây").execute();
		DataInputStream in = LobbyPackets.lastSent(-74);
		assertEquals(40, in.readShort());
		assertEquals(1, in.readByte());
		assertEquals("cây", panel.getMapName());
		// With pending position 2, 1, StartMapAction picks up object 3 and the panel carries it.
		PlacementPanel.setPendingX(panel, 2);
		PlacementPanel.setPendingY(panel, 1);
		new StartMapAction(panel, 3, "moved").execute();
		assertTrue(panel.isCarrying());
		press(panel, 6);
		press(panel, 6);
		// After two more moves the middle entry places the object: type -66 with id 3 and byte 4,
		// and the panel stops carrying.
		panel.dispatch(panel.middleEntry);
		in = LobbyPackets.lastSent(-66);
		assertEquals(3, in.readShort());
		assertEquals(4, in.readByte());
		assertEquals("moved", panel.getMapName());
		assertFalse(panel.isCarrying());
		new SetNameAction(panel, "nhà").execute();
		assertEquals("nhà", panel.getMapName());
		// Opening the menu leaves a dialog open.
		new OpenMenuAction(panel).execute();
		assertNotNull(GameCanvas.dialog);
	}
}
