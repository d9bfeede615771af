/*
 * Starts the emulator once per JVM and builds the game canvas. It then gives tests a way back to
 * the first screen and a way to send pointer events. init must run before any GameCanvas use;
 * reset calls it, so a test may begin with either.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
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
	/**
	 * Set only after the canvas has been made, so a failed start is tried again on the next call.
	 */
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
			// The emulator inside Headless is private and is reached by reflection so that start
			// parameters can be passed to it.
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
			// Any start failure stops the test at setup, with its cause kept.
			throw new IllegalStateException(e);
		}
		// The canvas is made only after the device has started.
		GameCanvas.create();
		ready = true;
	}

	/**
	 * A pointer event as the emulator delivers it: "Pressed", "Dragged" or "Released" at x, y.
	 */
	static void pointer(String event, int x, int y)
	{
		try
		{
			// The handler method is private; its name is "pointer" followed by the event, and it
			// takes x and y as ints.
			Method method = GameCanvas.class.getDeclaredMethod("pointer" + event, new Class[] {int.class, int.class});
			method.setAccessible(true);
			// The coordinates are boxed for the reflective call.
			method.invoke(GameCanvas.canvas, new Object[] {new Integer(x), new Integer(y)});
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Closes what a previous test left open and returns to the first screen.
	 */
	static void reset()
	{
		init();
		GameCanvas.closeDialog();
		// Both queues are emptied so that packets and messages left by a previous test are not
		// seen.
		GameCanvas.waiting.removeAllElements();
		GameCanvas.messageQueue.removeAllElements();
		PacketHandler.getInstance().activeScene = null;
		GameCanvas.showHome();
	}
}
