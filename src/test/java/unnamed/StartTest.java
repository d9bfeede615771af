/*
 * Checks the first screen with its main menu, and that a notice packet (-9) opens a dialog that
 * the fire key closes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import main.GameCanvas;

import org.junit.Test;

/**
 * The first screen with the main menu; a server notice through PacketHandler.
 */
public class StartTest
{
	@Test
	public void startShowsMainMenuWithItsItems()
	{
		// Uses init rather than reset, so the home screen and the menu are opened here by hand.
		TestDevice.init();
		GameCanvas.showHome();
		ImageButton.showMenuList(MainMenu.getInstance().entries);
		assertSame(GameCanvas.home, GameCanvas.currentScreen);
		// Showing the menu list makes the shared menu the current dialog.
		assertSame(GameCanvas.menu, GameCanvas.dialog);
		MenuEntry last = (MenuEntry) GameCanvas.dialog.entries.lastElement();
		assertEquals(Labels.mainMenuItems[0], ((MenuEntry) GameCanvas.dialog.entries.elementAt(0)).label);
		assertEquals("Thoát", last.label);
		assertTrue(last.action instanceof ExitAction);
	}

	@Test
	public void noticePacketShowsItsText() throws IOException
	{
		TestDevice.reset();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeUTF("Máy chủ bảo trì");
		PacketHandler.getInstance().handlePacket(new PacketBuffer((byte) -9, bytes.toByteArray()));
		assertEquals("Máy chủ bảo trì", GameCanvas.dialog.text);
		// Holding fire for one tick closes the notice dialog.
		GameCanvas.keys[GameCanvas.FIRE] = true;
		GameCanvas.tick();
		assertEquals(null, GameCanvas.dialog);
	}
}
