/*
 * Checks what the scene-state packet -1 does for each state byte. It installs the matching scene
 * handler, picks the screen, stores the state in GameMidlet, and for some states queues a request
 * to the server. setUp resets the client and registers the lobby handler so that state 8 has one
 * to return to. The state helper writes one byte and sends it, and later packets in the same test
 * go through whatever scene that state installed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import main.GameCanvas;
import main.GameMidlet;

import org.junit.Before;
import org.junit.Test;

/**
 * Scenes: the state changes of packet -1 while a scene is active.
 */
public class ViewSceneTest
{
	private ViewPackets p;

	@Before
	public void setUp() throws Exception
	{
		ViewPackets.reset();
		p = new ViewPackets();
		LobbyPacketHandler.register();
	}

	private void state(int state) throws IOException
	{
		p.out.writeByte(state);
		p.send(-1);
	}

	@Test
	public void battleBeginsInTheWorldView() throws IOException
	{
		// A leftover missile shows that entering battle clears them.
		GameView.missiles.addElement(new Missile());
		state(3);
		assertTrue(PacketHandler.getInstance().activeScene instanceof Battle);
		assertSame(GameView.getInstance(), GameCanvas.currentScreen);
		assertEquals(0, GameView.missiles.size());
		assertEquals(3, GameMidlet.state);
	}

	@Test
	public void backFromBattleWithoutSelectedIdShowsTheLobby() throws IOException
	{
		state(8);
		assertSame(GameView.getInstance(), GameCanvas.currentScreen);
		assertSame(LobbyPacketHandler.instance, PacketHandler.getInstance().activeScene);
		assertTrue(GameView.getInstance().busy);
		assertSame(MainMenu.getInstance().entries, GameView.getInstance().menuList);
	}

	@Test
	public void backFromBattleWithSelectedIdOpensTheItemPanel() throws IOException
	{
		// With a selected id set, state 8 opens the item panel, which takes scene id 12 as its
		// pending index and the current slot 4 as its return slot.
		GameView.selectedId = 2;
		GameView.getInstance().currentSlot = 4;
		Globals.sceneId = 12;
		state(8);
		ItemPanel panel = ItemPanel.getInstance();
		assertSame(panel, GameCanvas.currentScreen);
		assertEquals(12, panel.pendingIndex);
		assertEquals(4, panel.returnSlot);
	}

	@Test
	public void shopWithoutSelectionShowsTheTown() throws Exception
	{
		state(9);
		assertTrue(PacketHandler.getInstance().activeScene instanceof Shop);
		assertSame(GameView.getInstance(), GameCanvas.currentScreen);
		// Without a selection nothing is queued.
		assertNull(ViewPackets.lastSent());
	}

	@Test
	public void shopAfterBattleSendsTheSelectedTarget() throws Exception
	{
		// Coming from state 3 makes state 9 queue the selected target.
		GameMidlet.state = 3;
		GameView.selectedTarget = 7;
		state(9);
		PacketBuffer sent = ViewPackets.lastSent();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(sent.getBytes()));
		assertEquals(7, in.readInt());
		assertEquals(9, GameMidlet.state);
	}

	@Test
	public void shopWithSelectedIdSendsThePendingIndexAndForgetsIt() throws Exception
	{
		GameView.selectedId = 2;
		// The pending index 6 is sent, and the selected id goes back to -1.
		ItemPanel.getInstance().pendingIndex = 6;
		state(9);
		PacketBuffer sent = ViewPackets.lastSent();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(sent.getBytes()));
		assertEquals(6, in.readInt());
		assertEquals(-1, GameView.selectedId);
	}

	@Test
	public void arenaAndNetworkHandlerBecomeTheScene() throws IOException
	{
		state(10);
		assertTrue(PacketHandler.getInstance().activeScene instanceof Arena);
		state(11);
		assertTrue(PacketHandler.getInstance().activeScene instanceof NetworkHandler);
		assertEquals(11, GameMidlet.state);
	}

	@Test
	public void roomUpdateOfTheSceneAskedForAsksForItsData() throws Exception
	{
		state(11);
		// In scene 11, a room update whose bytes are 0 and -1 queues a request of type 40.
		p.out.writeByte(0);
		p.out.writeByte(-1);
		p.send(50);
		assertEquals(40, ViewPackets.lastSent().type);
	}

	@Test
	public void shopKeepsTheOpenInventory() throws IOException
	{
		// An open inventory stays the screen when the shop state arrives.
		Inventory.getInstance().show();
		state(9);
		assertSame(Inventory.getInstance(), GameCanvas.currentScreen);
	}

	@Test
	public void withoutASceneOnlyTheStateIsStored() throws IOException
	{
		// Without an active scene, only the state is stored.
		PacketHandler.getInstance().activeScene = null;
		state(10);
		assertNull(PacketHandler.getInstance().activeScene);
		assertNull(GameCanvas.currentScreen);
		assertEquals(10, GameMidlet.state);
	}

	@Test
	public void scenePassesOtherPacketsToTheHandlerBehindIt() throws IOException
	{
		state(11);
		// The scene does not handle packet 51, so it reaches the handler behind, which adds the
		// player; the byte 30 gives satiety 100 − 30 = 70.
		p.out.writeInt(5);
		p.out.writeUTF("bob");
		p.out.writeByte(0);
		p.out.writeShort(10);
		p.out.writeShort(20);
		p.out.writeByte(0);
		p.out.writeByte(30);
		p.out.writeShort(4);
		p.send(51);
		assertEquals(1, GameView.players.size());
		assertEquals(70, ((GamePlayer) GameView.players.elementAt(0)).satiety);
	}
}
