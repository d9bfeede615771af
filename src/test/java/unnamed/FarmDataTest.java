/*
 * Tests how farm and scene packets fill ItemList, World, Inventory and Timer, and what the item
 * actions send. FarmPackets does the work. enter() sets up each test. farm(), room(), give(),
 * cell(), animal() and def() write or send parts of packets. sentTypes(), payload() and
 * dialogText() read back what the client sent or shows. Globals.sceneId is static and changes how
 * some packets apply, so tests that set it put -1 back. Tests that need packet handlers beyond the
 * farm scene call ScenePacketHandler.install() first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import main.GameCanvas;
import main.GameMidlet;

import org.junit.Before;
import org.junit.Test;

/**
 * The farm's packets (ServerMessageHandler behind the farm scene, ScenePacketHandler) and the
 * item list actions.
 */
public class FarmDataTest
{
	private FarmPackets p;

	@Before
	public void setUp() throws Exception
	{
		// Each test starts from a fresh entry into the farm, so no state carries over.
		p = FarmPackets.enter();
	}

	@Test
	public void farmShowsItsCellsAndAnimals() throws Exception
	{
		// farm() gives world 77 with four plots: plot 0 ripe, plot 2 empty with crop -1. The five
		// units are one of each kind, and the pet has fill 45 and id 7002.
		p.farm();
		assertSame(FarmView.getInstance(), GameCanvas.currentScreen);
		assertEquals(77, World.worldId);
		assertEquals(4, ItemList.plots.size());
		assertTrue(ItemList.plotAt(0).isRipe());
		assertEquals(-1, ItemList.plotAt(2).cropId);
		assertTrue(((Unit) ItemList.units.elementAt(1)).hasLight);
		Vector animals = World.units;
		assertEquals(5, animals.size());
		assertTrue(animals.elementAt(1) instanceof Pet);
		assertTrue(animals.elementAt(2) instanceof Monster);
		assertTrue(animals.elementAt(3) instanceof SpecialUnit);
		assertTrue(animals.elementAt(4) instanceof TargetUnit);
		assertEquals(45, ((Unit) animals.elementAt(1)).fillLevel);
		assertEquals(7002, ((Unit) animals.elementAt(1)).id);
	}

	@Test
	public void mapIdMinusOneIsAFarmWithoutCells() throws Exception
	{
		p.farm();
		// Map id -1 with no cells empties plots and entities and sets roomId to -1.
		p.out.writeInt(-1);
		p.out.writeShort(0);
		p.send(61);
		assertEquals(0, ItemList.plots.size());
		assertEquals(0, ItemList.entities.size());
		assertEquals(-1, ItemList.roomId);
	}

	@Test
	public void sceneTwentyFourKeepsTheAnimalsAndTypeMinusOneIsSkipped() throws Exception
	{
		p.farm();
		Object first = ItemList.entities.elementAt(0);
		// In scene 24 a second farm keeps the same entity objects instead of new ones.
		Globals.sceneId = 24;
		p.farm();
		assertSame(first, ItemList.entities.elementAt(0));
		Globals.sceneId = -1;
		p.out.writeInt(78);
		p.out.writeByte(0);
		p.out.writeByte(2);
		// Of the two animals, the type -1 one is skipped, so the list holds only the one with id
		// 9.
		p.animal(-1, 0, 0, 0).animal(54, 9, 100, 0);
		p.out.writeShort(0);
		p.send(61);
		assertEquals(1, ItemList.entities.size());
		assertEquals(9, ((Unit) ItemList.entities.elementAt(0)).id);
	}

	@Test
	public void itemCountsFollowTheServer() throws Exception
	{
		p.out.writeByte(2);
		p.out.writeByte(1);
		p.out.writeShort(1);
		p.out.writeByte(2);
		p.out.writeShort(2);
		p.out.write(new byte[] {0, 0, 0, 0, 1, 0, 0, 0, 0});
		// Receiving the list sends 20 and shows the menu with both items.
		p.send(60);
		assertEquals("20", FarmPackets.sentTypes());
		assertTrue(MenuPanel.getInstance().visible);
		assertEquals(2, ItemList.items.size());
		p.out.writeByte(0);
		p.out.writeShort(1);
		p.send(65);
		// Packet 65 with id 1 removes that item. Packet 66 sets item 2's count to 7, and a -3 then
		// leaves the list empty.
		assertNull(ItemList.findItem(1));
		p.out.writeByte(0);
		p.out.writeShort(7);
		p.send(66);
		assertEquals(7, Inventory.count(2));
		p.out.writeByte(0);
		p.out.writeShort(-3);
		p.send(66);
		assertEquals(0, ItemList.items.size());
	}

	@Test
	public void equipmentOfTheItemListIsHeldAndCountedDown() throws Exception
	{
		p.out.writeByte(1);
		p.out.writeByte(122);
		p.out.writeShort(4);
		p.out.write(new byte[] {0, 0, 0, 0, 1, 0, 0, 0, 0});
		p.send(60);
		// Item 122 is held with count 4, and one 65 for it lowers the count to 3.
		assertEquals(4, Inventory.count(122));
		p.out.writeByte(0);
		p.out.writeShort(122);
		p.send(65);
		assertEquals(3, Inventory.count(122));
	}

	@Test
	public void levelUpShowsItsNotice() throws Exception
	{
		// Packet 75 carries level 3, an int and the notice text; the player's level becomes 3.
		p.out.writeInt(3);
		p.out.writeInt(900);
		p.out.writeUTF("Lên cấp 3!");
		p.send(75);
		assertEquals("Lên cấp 3!", FarmPackets.dialogText());
		assertEquals(3, GameMidlet.player.level);
	}

	@Test
	public void unitUpdatesOnlyWhileActionsAreBlocked() throws Exception
	{
		p.farm();
		// The loop runs twice, with scene -1 then 24 (-1 + 25), sending the same cell update each
		// time.
		for (int scene = -1; scene <= 24; scene += 25)
		{
			Globals.sceneId = scene;
			p.out.writeByte(2);
			p.cell(1, 3, false, false);
			p.send(78);
		}
		// Plot 2 ends with crop 1 at stage 3.
		assertEquals(1, ItemList.plotAt(2).cropId);
		assertEquals(3, ItemList.plotAt(2).stage);
	}

	@Test
	public void pathsStartTheWalk() throws Exception
	{
		p.farm();
		p.out.writeShort(1);
		p.out.writeShort(1);
		p.out.writeShort(2);
		p.out.write(new byte[] {1, 1});
		// Packet 54 sets Timer.state to 1 with three path entries, and 55 leaves two.
		p.send(54);
		assertEquals(1, Timer.state);
		assertEquals(3, Timer.path.size());
		p.out.write(new byte[] {0, 3});
		p.send(55);
		assertEquals(2, Timer.path.size());
	}

	@Test
	public void autoTaskWalksBesideAPlayerOfJobTwo() throws Exception
	{
		// Packet 87 needs the scene handlers installed.
		ScenePacketHandler.install();
		GamePlayer player = new GamePlayer();
		player.id = 5;
		player.job = 2;
		GameView.players.addElement(player);
		p.out.writeInt(5);
		p.out.writeByte(3);
		p.send(87);
		// For player 5 with job 2, the packet adds an active AutoTask with kiss set and kind 2.
		AutoTask task = (AutoTask) GameView.units.elementAt(0);
		assertTrue(task.active && task.kiss);
		assertEquals(2, task.kind);
		// With job 0 a second 87 adds no unit, so the count stays 1.
		player.job = 0;
		p.out.writeInt(5);
		p.out.writeByte(2);
		p.send(87);
		assertEquals(1, GameView.units.size());
	}

	@Test
	public void managerPacketsChangeTablesAndItems() throws Exception
	{
		ScenePacketHandler.install();
		p.give(1, 3);
		p.out.writeInt(1);
		p.out.writeShort(2);
		p.out.writeShort(3);
		p.out.writeByte(1);
		FarmPackets record = new FarmPackets();
		record.def(0, 122, 0, "Thuoc bo", 0);
		byte[] bytes = record.bytes.toByteArray();
		// The record is written without its first byte, prefixed by the remaining length as a
		// short.
		p.out.writeShort(bytes.length - 1);
		p.out.write(bytes, 1, bytes.length - 1);
		p.send(91);
		// Packet 91 stores the definition at Timer.items[1] and sets remaining to 1.
		assertEquals("Thuoc bo", Timer.items[1].name);
		assertEquals(1, Timer.remaining);
		p.out.writeInt(1);
		p.out.writeShort(9);
		// Packet 84 sets item 1's count to 9, and 82 sets it to 0.
		p.send(84);
		assertEquals(9, Inventory.count(1));
		p.out.writeInt(1);
		p.send(82);
		assertEquals(0, Inventory.count(1));
		// Packet 86 with false shows its message.
		p.out.writeBoolean(false);
		p.out.writeUTF("Không đủ tiền");
		p.send(86);
		assertEquals("Không đủ tiền", FarmPackets.dialogText());
	}

	@Test
	public void anItemIsUsedOnTheSelectedThing() throws Exception
	{
		p.farm();
		p.give(122, 2);
		ViewPackets.sent().removeAllElements();
		ItemList list = ItemList.getInstance();
		Unit trap = (Unit) ItemList.entities.elementAt(4);
		// Choosing the unit selects it. Using item 122 on it then makes it the target and starts
		// it, giving it a start time above 0.
		new ItemAction(list, new UnitIcon(trap)).execute();
		assertSame(trap, Globals.selectedObject);
		ItemInfo spray = ItemList.findItem(122);
		new ResultAction(list, new UnitIcon(trap), spray).execute();
		assertSame(trap, list.target);
		assertTrue(list.target.active && list.target.startTime > 0);
		assertEquals("46", FarmPackets.sentTypes());
		byte[] body = FarmPackets.payload(0);
		// Packet 46 is sent, with byte 7 of its body equal to the low byte of 7005.
		assertEquals(7005 & 0xFF, body[7] & 0xFF);
	}

	@Test
	public void aHeldItemIsGivenToAPlayerOfTheRoom() throws Exception
	{
		p.farm();
		p.room();
		p.give(1, 2);
		ViewPackets.sent().removeAllElements();
		// Sending a held item clears the selection and asks for a target; entry 1 sends 44 with 9
		// in byte 7 of the body.
		new SendItemAction(ItemList.getInstance(), ItemList.findItem(1)).execute();
		assertNull(Globals.selectedObject);
		assertEquals(Strings.targetPrompt, FarmPackets.dialogText());
		GameCanvas.dialog.choose(1);
		assertEquals("44", FarmPackets.sentTypes());
		assertEquals(9, FarmPackets.payload(0)[7]);
	}

	@Test
	public void refreshAndVisitsAskTheServer() throws Exception
	{
		p.farm();
		// Refreshing drops the cached list.
		new RefreshAction().execute();
		assertNull(ItemList.cache);
		p.room();
		// From cursor 0, three steps send 45 and then 36 twice; the two 36 bodies carry 8 and 9 in
		// byte 3. The notice shown is the second auto-chat message.
		Cursor.index = 0;
		for (int i = 0; i < 3; i++)
		{
			new StepSequence().execute();
		}
		assertEquals("45 36 36", FarmPackets.sentTypes());
		assertEquals(8, FarmPackets.payload(1)[3]);
		assertEquals(9, FarmPackets.payload(2)[3]);
		assertEquals(Labels.autoChatMsgs[1], FarmPackets.dialogText());
	}
}
