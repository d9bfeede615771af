/*
 * Accounts are added through SessionCache and read back through ServerList after the cache is
 * cleared and closed. An empty list shows accountMsgs[4] and a repeated name shows accountMsgs[2].
 * ResetGameAction then clears the player id, the message queue, the active scene and the session.
 */
package unnamed;

import static org.junit.Assert.*;

import main.GameCanvas;
import main.GameMidlet;

import org.junit.Before;
import org.junit.Test;

/**
 * Accounts and reset: accounts kept in the record store, the empty list, a repeated name,
 * and logging out.
 */
public class NetAccountsTest
{
	@Before
	public void setUp()
	{
		TestDevice.reset();
	}

	@Test
	public void accountsAreKeptAndARepeatedNameIsRefused()
	{
		new ShowServerListAction().execute();
		assertEquals(Labels.accountMsgs[4], GameCanvas.getMessage());

		// add() returns true for a name not yet present. Adding "an" again through
		// AddAccountAction is refused with a message.
		assertTrue(SessionCache.getInstance().add("an", "1"));
		assertTrue(SessionCache.getInstance().add("binh", "2"));
		new AddAccountAction().onSubmit("an");
		assertEquals(Labels.accountMsgs[2], GameCanvas.getMessage());

		// After clear() and close(), getAccounts() still returns both pairs, the second holding
		// the password "2".
		SessionCache.getInstance().clear();
		SessionCache.getInstance().close();
		assertEquals(2, ServerList.getAccounts().size());
		assertEquals("2", ((String[]) ServerList.getAccounts().elementAt(1))[1]);
	}

	@Test
	public void logoutClearsTheGame()
	{
		GameMidlet.player.id = 7;
		// A type -9 packet is queued first, so the reset has something to empty.
		GameCanvas.messageQueue.addElement(new PacketBuffer((byte) -9));
		PacketHandler.getInstance().activeScene = new CardGamePacketHandler();
		GameCanvas.session = new Session(Account.getInstance());
		new ResetGameAction().execute();
		assertEquals(0, GameMidlet.player.id);
		assertEquals(0, GameCanvas.messageQueue.size());
		assertNull(PacketHandler.getInstance().activeScene);
		assertNull(GameCanvas.session);
	}
}
