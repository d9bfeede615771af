package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;

import main.GameCanvas;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Starts MicroEmulator's default device (record stores in memory) and makes the game canvas as
 * the MIDlet does, without its loop, so tests can drive packets and screens headless.
 */
final class TestDevice
{
	private static boolean ready;

	static synchronized void init()
	{
		if (ready)
		{
			return;
		}
		try
		{
			Headless headless = new Headless();
			Field field = Headless.class.getDeclaredField("emulator");
			field.setAccessible(true);
			ArrayList params = new ArrayList();
			params.add("--rms");
			params.add("memory");
			((Common) field.get(headless)).initParams(params, new DeviceEntry("Default device", null,
					"org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		GameCanvas.create();
		ready = true;
	}

	/**
	 * Closes what a previous test left open and returns to the first screen.
	 */
	static void reset()
	{
		init();
		GameCanvas.closeDialog();
		GameCanvas.messageQueue.removeAllElements();
		PacketHandler.getInstance().activeScene = null;
		GameCanvas.showHome();
	}
}
