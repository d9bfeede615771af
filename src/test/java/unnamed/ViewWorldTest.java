/*
 * Sends world packets and checks the view: the zone with its objects and markers, the NPC map
 * screen and the choice it sends, the path, room updates in and out of world scenes, missiles and
 * attacks, the camera and town buildings. roomUpdate and npcMap write whole packets, taking as
 * parameters only the parts a test varies. roomOf builds the player list that updateRoom takes
 * directly. Order matters: a scene handler must be installed and a world scene entered before a
 * room update, or the packet is not parsed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import main.GameCanvas;
import main.GameMidlet;

import org.junit.Before;
import org.junit.Test;

/**
 * World: the zone (-93), the NPC map (-92) and its choice, the path (-85), the room update (50)
 * in a world scene, missiles, the camera and the town buildings.
 */
public class ViewWorldTest
{
	private ViewPackets p;

	@Before
	public void setUp() throws Exception
	{
		ViewPackets.reset();
		p = new ViewPackets();
	}

	@Test
	public void zoneShowsObjectsAtTheirPointsAndVisibleMarkers() throws IOException
	{
		p.out.writeByte(1);
		p.out.writeByte(0);
		p.out.writeShort(0);
		p.out.writeByte(5);
		// A length of 20 followed by 20 zero bytes.
		p.out.writeShort(20);
		p.out.write(new byte[20]);
		p.out.writeByte(0);
		p.out.writeShort(0);
		p.out.writeShort(1);
		p.out.writeByte(1);
		p.out.writeByte(2);
		p.out.writeShort(7);
		p.out.writeByte(0);
		// For this object the first short lands in y and the second in x, as the asserts at the
		// end check.
		p.out.writeShort(48);
		p.out.writeShort(72);
		p.out.writeByte(1);
		p.out.writeByte(1);
		p.out.writeByte(-1);
		// Two markers follow, four bytes each.
		p.out.writeByte(2);
		for (int i = 0; i < 2; i++)
		{
			p.out.writeByte(0);
			p.out.writeByte(i);
			p.out.writeByte(3);
			p.out.writeByte(4);
		}
		p.send(-93);
		assertSame(GameView.getInstance(), GameCanvas.currentScreen);
		assertEquals(2, GameView.objects.size());
		MapObject second = (MapObject) GameView.objects.elementAt(1);
		assertEquals(72, second.x);
		assertEquals(48, second.y);
		assertTrue(second.isCustom);
		assertEquals(2, GameView.markers.size());
		// Mode 5 comes from the fourth field of the packet.
		assertEquals(5, Globals.currentMode);
		assertEquals(72, ((MarkerSprite) GameView.markers.elementAt(0)).posX);
	}

	/** A 16 x 64 PNG: four 16 px tiles. */
	private static final String TILES = "89504e470d0a1a0a0000000d49484452000000100000004008020000009c1f60c10000003f4944415478da63602003"
		+ "9cd852413c1ad530aa6168692019d8f4d8108f46358c6a185a1a48060101278847a31a46350c2d0d248369a480510da31a868e0600c1f8642e16102e8b0000000049454e44ae426082";

	private void npcMap(int mapLength) throws IOException
	{
		// The leading 3 is the slot index that is later sent back.
		p.out.writeByte(3);
		p.out.writeInt(mapLength);
		// The TILES text is written as bytes, two hex digits per byte; a length of 999 skips the
		// bytes entirely, so the declared length does not match the data.
		for (int i = 0; mapLength < 999 && i < TILES.length(); i += 2)
		{
			p.out.writeByte(Integer.parseInt(TILES.substring(i, i + 2), 16));
		}
		p.out.writeInt(4);
		p.out.writeByte(0);
		p.out.write(new byte[] {0, 1, 1, 0});
		// Two NPC records follow: a byte, a short id 40 + i, a name, then i and 1.
		p.out.writeByte(2);
		for (int i = 0; i < 2; i++)
		{
			p.out.writeByte(1);
			p.out.writeShort(40 + i);
			p.out.writeUTF("npc" + i);
			p.out.writeByte(i);
			p.out.writeByte(1);
		}
		p.send(-92);
	}

	@Test
	public void npcMapPickSendsTheSlotAndNpc() throws Exception
	{
		npcMap(TILES.length() / 2);
		MapRenderer map = MapRenderer.getInstance();
		assertSame(map, GameCanvas.currentScreen);
		assertTrue(MapRenderer.ready);
		assertEquals(2, map.entries.size());
		assertEquals(47, Globals.menuId);
		GameCanvas.keys[GameCanvas.FIRE] = true;
		// Fire on the map opens the NPC picker; selecting entry 1 and firing again closes it.
		map.handleInput();
		MenuPanel picker = MenuPanel.getInstance();
		assertTrue(picker.getEntries().elementAt(1) instanceof SpriteButton);
		picker.select(1, false);
		picker.handleInput();
		GameCanvas.keys[GameCanvas.FIRE] = false;
		assertFalse(picker.visible);
		// Soft right confirms the choice: npc 41 (the second record) and slot 3 are stored, and a
		// -92 packet starting with 3 is queued.
		GameCanvas.keys[GameCanvas.SOFT_RIGHT] = true;
		map.handleInput();
		GameCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
		assertEquals(41, GameView.npcId);
		assertEquals(3, GameView.slotIndex);
		PacketBuffer sent = ViewPackets.lastSent();
		assertEquals(-92, sent.type);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(sent.getBytes()));
		assertEquals(3, in.readByte());
	}

	@Test
	public void npcMapWithOutOfRangeLengthIsDropped() throws Exception
	{
		// A fresh empty list shows that the dropped packet adds no entries.
		MapRenderer.getInstance().entries = new java.util.Vector();
		npcMap(999);
		assertEquals(0, MapRenderer.getInstance().entries.size());
		assertNull(GameCanvas.currentScreen);
	}

	@Test
	public void rotateTurnsAsWritten()
	{
		MapRenderer map = MapRenderer.getInstance();
		map.direction = 0;
		// Key 6 on direction 0 is expected to give 3.
		GameCanvas.keys[6] = true;
		map.handleInput();
		GameCanvas.keys[6] = false;
		assertEquals(3, map.direction);
	}

	@Test
	public void pathOfPointsIsShown() throws IOException
	{
		p.out.writeInt(9);
		p.out.writeByte(2);
		for (int i = 0; i < 2; i++)
		{
			// Each point is a byte 0, then x and y; point 1 has y = 20 × 1 = 20.
			p.out.writeByte(0);
			p.out.writeShort(10 * i);
			p.out.writeShort(20 * i);
		}
		p.send(-85);
		assertEquals(9, GameView.pointsLayer);
		assertEquals(20, ((Coordinate) GameView.points.elementAt(1)).y);
	}

	private void roomUpdate(int count, boolean withPath) throws IOException
	{
		// Header bytes and shorts, then the player count.
		p.out.writeByte(1);
		p.out.writeByte(0);
		p.out.writeShort(0);
		p.out.writeShort(0);
		p.out.writeByte(count);
		for (int i = 0; i < count; i++)
		{
			// Ids start at 1, so the first record is the local player; x is 100 for the first
			// player and 300 for the second.
			p.out.writeInt(1 + i);
			p.out.writeUTF("p" + i);
			p.out.writeByte(1);
			p.out.writeShort(5);
			p.out.writeShort(100 + 200 * i);
			p.out.writeShort(60);
			p.out.writeByte(2);
		}
		// One byte per player, then one byte 30 per player (read back as 100 − 30 = 70), then one
		// short per player.
		for (int i = 0; i < count; i++)
		{
			p.out.writeByte(0);
		}
		for (int i = 0; i < count; i++)
		{
			p.out.writeByte(30);
		}
		for (int i = 0; i < count; i++)
		{
			p.out.writeShort(8);
		}
		// One missile record that starts at 40, 50.
		p.out.writeByte(1);
		p.out.writeByte(0);
		p.out.writeShort(3);
		p.out.writeInt(50);
		p.out.writeShort(40);
		p.out.writeShort(50);
		if (withPath)
		{
			// An optional path of one point.
			p.out.writeByte(1);
			p.out.writeShort(0);
			p.out.writeShort(4);
			p.out.writeShort(5);
			p.out.writeByte(0);
		}
		p.send(50);
	}

	@Test
	public void roomUpdateInArenaShowsPlayersMissileAndPath() throws Exception
	{
		ScenePacketHandler.install();
		// The arena has to be entered so that the room update is parsed.
		Arena.enter();
		roomUpdate(2, true);
		assertEquals(2, GameView.players.size());
		// The local player object is kept as the first entry, as assertSame shows.
		assertSame(GameMidlet.player, GameView.players.elementAt(0));
		GamePlayer second = (GamePlayer) GameView.players.elementAt(1);
		assertEquals(300, second.x);
		assertEquals(70, second.fatigue);
		assertEquals(100, GameMidlet.player.x);
		assertEquals(1, GameView.missiles.size());
		assertEquals(1, Globals.path.size());
		// the missile falls on its start point and stays there
		Missile missile = (Missile) GameView.missiles.elementAt(0);
		// Forty updates are enough for the missile to settle on its start point.
		for (int i = 0; i < 40; i++)
		{
			missile.update();
		}
		assertEquals(40, missile.x);
		assertEquals(50, missile.y);
	}

	@Test
	public void attackOnTheLocalPlayerShowsWhereItStandsNow() throws Exception
	{
		NetworkHandler.register();
		roomUpdate(2, false);
		// Moving the local player after the update checks that the attack text uses its current x:
		// 100 + 64 = 164.
		GameMidlet.player.x += 64;
		p.out.writeByte(0);
		p.out.writeByte(0);
		p.out.writeShort(1);
		p.out.writeInt(2);
		// Target id 1 is the local player.
		p.out.writeInt(1);
		p.out.writeShort(25);
		p.out.writeShort(75);
		p.send(89);
		assertEquals(164, ((FloatingText) GameCanvas.effects.lastElement()).x);
	}

	@Test
	public void playersAlreadyInTheRoomWalkToTheirNewPlace() throws Exception
	{
		NetworkHandler.register();
		roomUpdate(2, false);
		assertNull(Globals.path);
		// The second player, now at 300, is told to stand at 320.
		GameView.getInstance().updateRoom((byte) 1, (byte) 0, (short) 0, (short) 0, roomOf(2, 320));
		GamePlayer second = (GamePlayer) GameView.players.elementAt(1);
		assertEquals(300, second.x);
		GameView.getInstance().tick();
		// One tick moves 4 px, and 304 + 4 × 4 = 320, so the remaining ticks leave the player
		// there.
		assertEquals(304, second.x);
		for (int i = 0; i < 10; i++)
		{
			GameView.getInstance().tick();
		}
		assertEquals(320, second.x);
	}

	private static java.util.Vector roomOf(int id, int x)
	{
		java.util.Vector room = new java.util.Vector();
		GamePlayer one = new GamePlayer();
		one.id = 1;
		one.x = 100;
		room.addElement(one);
		GamePlayer two = new GamePlayer();
		two.id = id;
		two.x = x;
		room.addElement(two);
		return room;
	}

	@Test
	public void roomUpdateOutsideAWorldSceneIsNotParsed() throws Exception
	{
		ScenePacketHandler.install();
		// The handler is installed but no world scene is entered, so no players are read.
		roomUpdate(2, false);
		assertEquals(0, GameView.players.size());
	}

	@Test
	public void negativePlayerCountGivesOnlyTheMissile() throws Exception
	{
		Shop.open();
		// A count of -1 skips every per-player loop, but the missile record after them is still
		// read.
		roomUpdate(-1, false);
		assertEquals(0, GameView.players.size());
		assertEquals(1, GameView.missiles.size());
	}

	@Test
	public void attackMissileChasesTheTargetAndIsReleased() throws Exception
	{
		GameView.getInstance().show();
		GameView.getInstance().updateRoom((byte) 1, (byte) 0, (short) 0, (short) 0, roomOf(2, 300));
		GameView.missiles.removeAllElements();
		// An attack on player 2 with the values 12 and 88. Its missile flies to the target and is
		// removed on arrival, setting the target's stats[0] to 88 and leaving one effect.
		GameView.showAttack((byte) 0, 2, (short) 1, 1, (short) 12, (short) 88);
		assertEquals(1, GameView.missiles.size());
		for (int i = 0; i < 40 && GameView.missiles.size() > 0; i++)
		{
			GameView.getInstance().tick();
		}
		assertEquals(0, GameView.missiles.size());
		assertEquals(88, ((GamePlayer) GameView.players.elementAt(1)).stats[0]);
		assertEquals(1, GameCanvas.effects.size());
	}

	@Test
	public void cameraFollowsThePlayerWithinTheMap()
	{
		// The map is 40 × 20 cells, and the view must stay within 40 × 24 px minus the screen
		// width.
		Globals.mapWidth = 40;
		Globals.mapHeight = 20;
		GameMidlet.player.x = 500;
		GameMidlet.player.y = 300;
		GameView.getInstance().show();
		Camera camera = Camera.getInstance();
		// The horizontal target centres the player.
		assertEquals(500 - GameCanvas.halfWidth, camera.targetX);
		for (int i = 0; i < 100; i++)
		{
			GameView.getInstance().tick();
		}
		assertTrue(camera.viewX > 0);
		assertTrue(camera.viewX <= 40 * 24 - GameCanvas.width);
		// Viewport.update copies the scrolled view into the camera position.
		Viewport.update();
		assertEquals(camera.viewX, camera.x);
	}

	@Test
	public void aShortMapIsCentredInSceneEleven()
	{
		Globals.mapHeight = 2;
		// The expected offset is minus half of the amount by which the screen height exceeds a
		// two-cell map.
		int centred = -(GameCanvas.height - 2 * Globals.cellSize * Config.scale) / 2;
		Camera camera = Camera.getInstance();
		camera.computeTargets(11);
		assertEquals(centred, camera.targetY);
		for (int i = 0; i < 200; i++)
		{
			// Two hundred smooth steps bring the view to the target.
			camera.smoothScroll();
		}
		assertEquals(centred, camera.viewY);
	}

	@Test
	public void townBuildingsStandInTheTownArea()
	{
		Globals.mapWidth = 20;
		ZoneObject object = new ZoneObject();
		object.id = 3;
		// The point list is empty, yet the building is still placed inside the town area and given
		// a target.
		object.points = new java.util.Vector();
		GameView.zoneObjects.addElement(object);
		GameView.getInstance().showTown();
		assertEquals(1, GameView.buildings.size());
		TownBuilding building = (TownBuilding) GameView.buildings.elementAt(0);
		assertTrue(Globals.isInTown(building.posX, building.posY));
		assertNotNull(building.target);
	}
}
