/*
 * Runs the game on one thread, which start launches: each loop calls tick, repaints, and waits out
 * the rest of about 50 ms. The canvas event callbacks only record keys and taps into the pressed
 * flags under a lock, except printable keys, which go straight to chat or the screen. tick copies
 * those flags into keys and handles all queued packets. It opens the next waiting dialog, gives
 * input to the top layer only, ticks the screen and effects, and clears the one-frame flags at the
 * end. paint draws the screen, effects, chat, grid menu, status and message bars, and the dialog
 * last. Every dialog helper ends in showDialog, which queues a new dialog while another is open.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Action;
import unnamed.Actor;
import unnamed.Avatar;
import unnamed.Camera;
import unnamed.ChatPanel;
import unnamed.CloseAction;
import unnamed.Config;
import unnamed.Counters;
import unnamed.Dialog;
import unnamed.DialogManager;
import unnamed.Effect;
import unnamed.FloatingText;
import unnamed.GameFont;
import unnamed.Hud;
import unnamed.ImageButton;
import unnamed.MainMenu;
import unnamed.MenuEntry;
import unnamed.MenuPanel;
import unnamed.PacketBuffer;
import unnamed.PacketHandler;
import unnamed.ScrollCursor;
import unnamed.ServerCommandSender;
import unnamed.Session;
import unnamed.Strings;
import unnamed.TextInput;

/**
 * The game's canvas. One instance runs the loop that handles the received packets, ticks and
 * paints the current screen, its modal dialog and the effects; the static members are the state
 * and helpers every screen reads. Game, GameScreen and Controller are other names of this
 * class.
 */
public class GameCanvas extends Canvas implements Runnable
{
	/**
	 * Indices into keys: digits 0 to 9 use their own number, and the game FIRE action shares index
	 * 5 with the 5 key. The soft keys take 10 and 11, so keys has 12 slots.
	 */
	public static final int FIRE = 5;
	public static final int SOFT_LEFT = 10;
	public static final int SOFT_RIGHT = 11;

	/**
	 * The single instance stored by create; refresh does nothing while it is still null.
	 */
	public static GameCanvas canvas;

	// geometry, set from the canvas size
	public static int screenWidth = 240;
	public static int screenHeight = 320;
	/**
	 * setSize always writes width/height and screenWidth/screenHeight together, so each pair holds
	 * the same values after it runs.
	 */
	public static int width = 240;
	public static int height = 320;
	public static int halfWidth = 120;
	public static int halfHeight = 160;
	public static int centerX = 120;
	public static int centerY = 160;
	/**
	 * Recomputed by setSize as the font height plus 6; the message bar is placed just above it.
	 */
	public static int bottomBarHeight = 18;
	public static int mapLeft = 0;
	/**
	 * 1 when the canvas is taller than 320 px, else 0.
	 */
	public static int layoutMode = 0;
	/**
	 * True from 320 px of width on.
	 */
	public static boolean largeScreen = false;
	public static boolean softBarVisible = true;

	public static GameFont font;
	public static GameFont titleFont;
	public static GameFont bodyFont;

	// input state
	public static boolean[] keys = new boolean[12];
	/** Keys and taps that arrived since the last frame; the next frame reads them. */
	private static final boolean[] pressed = new boolean[12];
	/**
	 * A pointer press that no frame has read yet; it is guarded by the same lock as pressed and
	 * copied into pointerPressed by the next tick.
	 */
	private static boolean tapped;
	/**
	 * A pointer release that no frame has read yet; the next tick copies it into touchReleased.
	 */
	private static boolean released;
	/**
	 * True only during the frame after a tap; tick clears it at the end of that frame.
	 */
	public static boolean pointerPressed;
	public static boolean pointerActive;
	/**
	 * Set on press; a release clears it unless the press has not yet been read by a frame.
	 */
	public static boolean touchHeld;
	public static boolean touchReleased;
	public static int touchX;
	public static int touchY;
	/**
	 * Where the current press began; getDragDx and getDragDy measure from here.
	 */
	private static int pressX;
	private static int pressY;
	/**
	 * Counts frames; AutoTask uses it to blink its heart.
	 */
	public static int frameTick;
	/**
	 * Frames since the last key or pointer press: tick raises it and the input callbacks reset it
	 * to 0.
	 */
	public static int idleTicks;
	public static int inputMode = 1;

	// screens, dialogs and overlays
	public static Config currentScreen;
	/**
	 * Built the first time showHome runs and reused after that.
	 */
	public static Counters home;
	/**
	 * The open modal dialog, or null. While it is set, it alone takes input and it is painted over
	 * everything.
	 */
	public static Dialog dialog;
	/** Dialogs shown while another was open; each opens in turn once none is. */
	public static final Vector waiting = new Vector();
	public static final Dialog menu = new Dialog();
	/**
	 * The same object as menu under a second name; changes through either name affect both.
	 */
	public static final Dialog menuPanel = menu;
	public static final Dialog actions = new Dialog();
	public static DialogManager dialogManager;
	public static javax.microedition.lcdui.Displayable activeForm;
	public static final Hud hud = new Hud();
	public static final Hud statusBar = hud;
	public static final TextInput textInput = new TextInput();
	public static final TextInput input = textInput;
	public static final ScrollCursor scroller = new ScrollCursor();
	/**
	 * create sets both gridMenu and cursor to the MenuPanel instance.
	 */
	public static MenuPanel gridMenu;
	public static MenuPanel cursor;
	public static String gridTitle = "";
	/**
	 * Effects are updated each tick from last to first and drawn from first to last, above the
	 * screen.
	 */
	public static final Vector effects = new Vector();
	/**
	 * Received packets waiting for the game thread; tick handles all of them, oldest first, before
	 * any input.
	 */
	public static final Vector messageQueue = new Vector();
	public static Session session;
	public static Avatar selectedAvatar;
	/**
	 * -1 when nothing is targeted; ApplyItemAction passes the value on unchanged.
	 */
	public static int currentTarget = -1;
	public static final ServerCommandSender commandSender = ServerCommandSender.getInstance();

	/**
	 * Shared entries: showConfirm, showWait and showPriceDialog put these same objects into many
	 * dialogs.
	 */
	public static final MenuEntry cancelEntry = new MenuEntry(Strings.cancel, new CloseAction());
	public static final MenuEntry closeEntry = new MenuEntry(Strings.close, new CloseAction());
	public static final MenuEntry backEntry = new MenuEntry(Strings.backLabel, new CloseAction());
	public static final MenuEntry selectEntry = new MenuEntry(Strings.selectLabel, 5);
	public static final MenuEntry menuEntry = new MenuEntry("Menu", 0);

	// short message and status line
	private static String message;
	/**
	 * Millisecond time after which paint stops drawing the message; the text stays, and getMessage
	 * still returns it.
	 */
	private static long messageUntil;
	private static String statusText;
	/**
	 * Millisecond time after which paint stops drawing the status line; the text is kept.
	 */
	private static long statusUntil;

	/**
	 * The game thread tests this at the top of each loop; stop clears it, and the loop ends after
	 * its current frame.
	 */
	private boolean running;

	/**
	 * Protected so the alias classes can extend it; create makes the instance the MIDlet uses.
	 */
	protected GameCanvas()
	{
	}

	/**
	 * Makes the canvas of the MIDlet: fonts, sizes, the first screen with the main menu open.
	 */
	public static GameCanvas create()
	{
		// Order matters. The instance is stored first. The fonts and Config.fontHeight are set
		// before setSize, because setSize derives bottomBarHeight from the font height. The home
		// screen exists before the main menu list is shown over it.
		GameCanvas c = new GameCanvas();
		canvas = c;
		c.setFullScreenMode(true);
		font = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFFFF);
		titleFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xFFE080);
		bodyFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xC0C0C0);
		Config.fontHeight = font.getHeight();
		c.setSize(c.getWidth(), c.getHeight());
		gridMenu = cursor = MenuPanel.getInstance();
		showHome();
		ImageButton.showMenuList(MainMenu.getInstance().entries);
		return c;
	}

	/**
	 * Derives every layout static from the size. For example, 240x320 gives centre (120,160),
	 * layoutMode 0, scale 1 and largeScreen false, while 360x640 gives centre (180,320),
	 * layoutMode 1, scale 2 and largeScreen true. The same scale also goes to Config.tileScale,
	 * Actor.zoom and Character.tileScale.
	 */
	private void setSize(int w, int h)
	{
		screenWidth = width = w;
		screenHeight = height = h;
		halfWidth = centerX = w / 2;
		halfHeight = centerY = h / 2;
		largeScreen = w >= 320;
		layoutMode = h > 320 ? 1 : 0;
		Config.scale = Config.tileScale = w >= 352 ? 2 : 1;
		Actor.zoom = unnamed.Character.tileScale = Config.scale;
		bottomBarHeight = Counters.bottomBarHeight = Config.fontHeight + 6;
	}

	/**
	 * Called by the platform when the canvas size changes; the current screen then lays itself out
	 * again with the new values.
	 */
	protected void sizeChanged(int w, int h)
	{
		setSize(w, h);
		if (currentScreen != null)
		{
			currentScreen.layout();
		}
	}

	/**
	 * Back to the screen shown before, or to the first screen when there was none.
	 */
	public static void showPrevious(Config previous)
	{
		if (previous != null)
		{
			previous.makeCurrent();
		}
		else
		{
			showHome();
		}
	}

	/**
	 * The first screen: the player line and the main menu on the left soft key.
	 */
	public static void showHome()
	{
		// The home screen is made once. Its paint draws the hud background and foreground before
		// the screen's own content.
		if (home == null)
		{
			home = new Counters()
			{
				public void paint(Graphics g)
				{
					hud.paintBackground(g);
					hud.paintForeground(g);
					super.paint(g);
				}
			};
			// The left soft key lists the main menu entries; the secondary entry runs ExitAction.
			home.menuList = MainMenu.getInstance().entries;
			home.secondaryEntry = new MenuEntry(Strings.close, new unnamed.ExitAction());
		}
		// Runs on every call, so showHome also brings the home screen back from any other screen.
		home.makeCurrent();
	}

	public final void start()
	{
		// Set before the thread starts, so its first loop test passes.
		running = true;
		new Thread(this).start();
	}

	/**
	 * Ends the loop after the current frame; a later start begins a new thread.
	 */
	public final void stop()
	{
		running = false;
	}

	public final void run()
	{
		while (running)
		{
			long begin = System.currentTimeMillis();
			// An exception in one frame is printed and the loop goes on, so the frame is still
			// painted.
			try
			{
				tick();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			repaint();
			// Waits until paint has run, so the frame time counts the painting and the next tick
			// does not start mid-paint.
			serviceRepaints();
			long spent = System.currentTimeMillis() - begin;
			try
			{
				// Paces frames to about 50 ms: a frame that took 20 ms sleeps 30, and one that
				// took longer than 50 ms still sleeps 1 ms.
				Thread.sleep(spent < 50 ? 50 - spent : 1);
			}
			catch (InterruptedException e)
			{
			}
		}
	}

	/**
	 * One frame: received packets first, the next waiting dialog, the status bar, then the input of
	 * the top layer, then the screen.
	 */
	public static void tick()
	{
		frameTick++;
		idleTicks++;
		// Input callbacks run on the event thread. Under the lock, the pending flags are ORed into
		// keys and then cleared, so a key pressed between frames is seen by exactly one frame.
		synchronized (pressed)
		{
			for (int i = 0; i < keys.length; i++)
			{
				keys[i] |= pressed[i];
				pressed[i] = false;
			}
			pointerPressed |= tapped;
			touchReleased |= released;
			tapped = released = false;
		}
		// Packets are handled before input, so the state they change is what this frame's input
		// and screen tick see.
		while (messageQueue.size() > 0)
		{
			PacketBuffer packet = (PacketBuffer) messageQueue.elementAt(0);
			messageQueue.removeElementAt(0);
			PacketHandler.getInstance().handlePacket(packet);
		}
		// Only one dialog is open at a time; once none is open, the oldest waiting dialog opens
		// and leaves the queue.
		if (dialog == null && waiting.size() > 0)
		{
			((Dialog) waiting.elementAt(0)).open();
			waiting.removeElementAt(0);
		}
		// The hud updates every frame, before input is dispatched.
		hud.update();
		// Input goes to one layer only, in this order of priority: the dialog, the open chat, the
		// visible grid menu, then the hud and the screen together.
		if (dialog != null)
		{
			dialog.handleInput();
		}
		else if (ChatPanel.chatOpen && ChatPanel.current != null)
		{
			ChatPanel.current.handleInput();
		}
		else if (gridMenu != null && gridMenu.visible)
		{
			gridMenu.handleInput();
		}
		else if (currentScreen != null)
		{
			hud.handleInput();
			currentScreen.handleInput();
		}
		// The screen ticks every frame, even when another layer has the input.
		if (currentScreen != null)
		{
			currentScreen.tick();
		}
		// Walks from the end, so an element removed during update does not make the loop skip
		// another.
		for (int i = effects.size() - 1; i >= 0; i--)
		{
			((Effect) effects.elementAt(i)).update();
		}
		// The one-frame flags are cleared last, so every step of this frame sees the same input.
		for (int i = 0; i < keys.length; i++)
		{
			keys[i] = false;
		}
		pointerPressed = false;
		touchReleased = false;
	}

	protected void paint(Graphics g)
	{
		// The clip and fill reset the whole canvas before the screen draws.
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0x000000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		if (currentScreen != null)
		{
			currentScreen.paint(g);
		}
		// Undoes any translation and clip the screen left behind, so the overlays are drawn in
		// canvas coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, screenWidth, screenHeight);
		for (int i = 0; i < effects.size(); i++)
		{
			((Effect) effects.elementAt(i)).draw(g);
		}
		// The chat is drawn whenever one exists, open or not, although it only takes input while
		// it is open.
		if (ChatPanel.current != null)
		{
			ChatPanel.current.paint(g);
		}
		if (gridMenu != null && gridMenu.visible)
		{
			gridMenu.paint(g);
		}
		// Each bar shows only until its time runs out; its text is kept, so showStatus can show
		// the same status again.
		long now = System.currentTimeMillis();
		if (statusText != null && now < statusUntil)
		{
			g.setColor(0x303060);
			g.fillRect(0, 0, screenWidth, Config.fontHeight + 4);
			font.drawText(g, statusText, centerX, 2, 2);
		}
		if (message != null && now < messageUntil)
		{
			// Places the message just above the bottom bar: with a height of 320, a bar of 18 and
			// a font of 12, y is 320 - 18 - 12 - 6 = 284.
			int y = screenHeight - bottomBarHeight - Config.fontHeight - 6;
			g.setColor(0x604020);
			g.fillRect(0, y, screenWidth, Config.fontHeight + 4);
			font.drawText(g, message, centerX, y + 2, 2);
		}
		// Drawn last, so the dialog covers every other layer.
		if (dialog != null)
		{
			dialog.paint(g);
		}
	}

	// ---- input --------------------------------------------------------------------------

	protected void keyPressed(int keyCode)
	{
		// Any key counts as activity.
		idleTicks = 0;
		int index = -1;
		// Digit keys map to their own index, except while the chat is open; then they fall through
		// to the chat as typed characters.
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9 && !ChatPanel.chatOpen)
		{
			index = keyCode - KEY_NUM0;
		}
		else if (keyCode == -6)
		{
			// Codes -6 and -7 are taken as the left and right soft keys.
			index = SOFT_LEFT;
		}
		else if (keyCode == -7)
		{
			index = SOFT_RIGHT;
		}
		else if (keyCode < 0)
		{
			// Other negative codes go through getGameAction, and a code it rejects is ignored. For
			// example, UP gives index 2, the same as the 2 key.
			int action = 0;
			try
			{
				action = getGameAction(keyCode);
			}
			catch (IllegalArgumentException e)
			{
			}
			index = action == UP ? 2 : action == DOWN ? 8 : action == LEFT ? 4 : action == RIGHT ? 6 : action == Canvas.FIRE ? FIRE : -1;
		}
		if (index >= 0)
		{
			synchronized (pressed)
			{
				pressed[index] = true;
			}
			// Mapped keys wait for the next frame and never reach the chat or the screen as
			// characters.
			return;
		}
		// Printable codes (32 and up) are handled at once on this thread, and only while no dialog
		// is open. They go to the open chat; if a chat exists but is closed, the key opens it;
		// with no chat, they go to the screen.
		if (keyCode >= 32 && dialog == null)
		{
			ChatPanel chat = ChatPanel.current;
			if (chat != null && ChatPanel.chatOpen)
			{
				chat.onKey(keyCode);
			}
			else if (chat != null)
			{
				chat.open(keyCode, chat.listener);
			}
			else if (currentScreen != null)
			{
				currentScreen.onKey(keyCode);
			}
		}
	}

	protected void pointerPressed(int x, int y)
	{
		idleTicks = 0;
		// The press point and the current point both start here, so the drag distance starts at 0.
		pressX = touchX = x;
		pressY = touchY = y;
		pointerActive = true;
		touchHeld = true;
		synchronized (pressed)
		{
			tapped = true;
		}
	}

	protected void pointerDragged(int x, int y)
	{
		// Moves only the current point; the press point stays as the base for the drag distance.
		touchX = x;
		touchY = y;
	}

	protected void pointerReleased(int x, int y)
	{
		// The release point becomes the current point, so a hitTest after a release checks where
		// the pointer left the screen.
		touchX = x;
		touchY = y;
		synchronized (pressed)
		{
			// A tap no frame has read yet stays held for the frame that reads it.
			touchHeld = tapped;
			released = true;
		}
	}

	public static boolean isKeyPressed(int key)
	{
		// Out-of-range indexes give false instead of throwing.
		return key >= 0 && key < keys.length && keys[key];
	}

	public static boolean hitTest(int x, int y, int w, int h)
	{
		// The right and bottom edges are exclusive: with x 10 and w 20, touchX 29 hits and 30 does
		// not.
		return touchX >= x && touchX < x + w && touchY >= y && touchY < y + h;
	}

	public static boolean isPointerIn(int x, int y, int w, int h)
	{
		return hitTest(x, y, w, h);
	}

	public static int getDragDx()
	{
		// Positive when dragged right (or down, for getDragDy) from the press point.
		return touchX - pressX;
	}

	public static int getDragDy()
	{
		return touchY - pressY;
	}

	public static long currentTime()
	{
		return System.currentTimeMillis();
	}

	// ---- screens and dialogs ----------------------------------------------------------

	public static void refresh()
	{
		// Does nothing before create has run.
		if (canvas != null)
		{
			canvas.repaint();
		}
	}

	/**
	 * Back to an empty view: no dialog, no effects, the camera at the origin.
	 */
	public static void resetView()
	{
		// Clears the dialog directly; dialogs in waiting stay queued, and the oldest opens on the
		// next tick.
		dialog = null;
		effects.removeAllElements();
		Camera.getInstance().reset();
		refresh();
	}

	/**
	 * A new dialog never replaces the open one; it waits its turn until the open one is closed.
	 */
	public static void showDialog(String text, Vector entries)
	{
		Dialog next = new Dialog(text, entries);
		if (dialog != null)
		{
			waiting.addElement(next);
		}
		else
		{
			next.open();
		}
	}

	public static void showMenuDialog(String text, Vector entries)
	{
		showDialog(text, entries);
	}

	public static void showChoice(String text, Vector entries)
	{
		showDialog(text, entries);
	}

	public static void showMenu(String title, Vector entries)
	{
		showDialog(title, entries);
	}

	/**
	 * A text with one OK entry that runs the action.
	 */
	public static void showDialog(String text, Action action)
	{
		Vector entries = new Vector();
		entries.addElement(new MenuEntry(Strings.okLabel, action));
		showDialog(text, entries);
	}

	public static void showNoticeWithAction(String text, Action action)
	{
		showDialog(text, action);
	}

	public static void showNotice(String text)
	{
		// The single OK entry runs CloseAction.
		showDialog(text, new CloseAction());
	}

	public static void showConfirm(String text, Action action)
	{
		Vector entries = new Vector();
		entries.addElement(new MenuEntry(Strings.accept, action));
		// The shared cancel entry is always the second choice.
		entries.addElement(cancelEntry);
		showDialog(text, entries);
	}

	/**
	 * Prices of an item with entries to buy it, to see its details, and to close.
	 */
	public static void showPriceDialog(int price, int secondPrice, Action buy, Action detail, Action other)
	{
		Vector entries = new Vector();
		entries.addElement(new MenuEntry(Strings.accept, buy));
		entries.addElement(new MenuEntry(Strings.selectLabel, detail));
		// Without an extra action, the third entry is the shared close entry.
		entries.addElement(other != null ? new MenuEntry(Strings.okLabel, other) : closeEntry);
		// Price 1500 and 3 give the price label followed by "1.500$ 3G"; because compact is false,
		// a second price of 0 still shows as "0G".
		showDialog(Strings.priceLabel + formatPrice(price, secondPrice, false), entries);
	}

	/**
	 * Shows the screen under a notice with the title.
	 */
	public static void showAlert(String title, Config screen)
	{
		// The screen is shown first, so the notice opens over it.
		screen.show();
		showNotice(title);
	}

	/**
	 * A box with the text and a cancel entry, shown while the server is asked.
	 */
	public static void showWait(String text)
	{
		Vector entries = new Vector();
		entries.addElement(cancelEntry);
		showDialog(text, entries);
	}

	public static void showWaiting()
	{
		showWait(Strings.waitMessage);
	}

	public static void hideLoading()
	{
		// Closes whatever dialog is open, not only a wait box.
		closeDialog();
	}

	public static void closeDialog()
	{
		// Also puts the canvas back on the display when a form was shown in its place.
		dialog = null;
		if (activeForm != null && GameMidlet.instance != null)
		{
			activeForm = null;
			Display.getDisplay(GameMidlet.instance).setCurrent(canvas);
		}
		refresh();
	}

	public static void closeMenu()
	{
		closeDialog();
	}

	public static void closePopup()
	{
		closeDialog();
	}

	/**
	 * A short message over the bottom bar for two seconds.
	 */
	public static void showMessage(String text)
	{
		message = text;
		// Each call restarts the two seconds and replaces any message still on screen.
		messageUntil = System.currentTimeMillis() + 2000L;
		refresh();
	}

	public static void setStatusText(String text)
	{
		// Only stores the text; nothing is shown until showStatus starts the timer.
		statusText = text;
	}

	/**
	 * The status line at the top for three seconds.
	 */
	public static void showStatus()
	{
		// Restarts the three seconds for the text that was last set.
		statusUntil = System.currentTimeMillis() + 3000L;
		refresh();
	}

	public static void showStatus(String text)
	{
		setStatusText(text);
		showStatus();
	}

	public static String getMessage()
	{
		return message;
	}

	public static String getStatusText()
	{
		return statusText;
	}

	/**
	 * A rising number at a point of the world.
	 */
	public static void showFloatingText(int amount, int x, int y, int color)
	{
		// Positive amounts get a plus sign: 15 gives "+15", 0 gives "0" and -7 gives "-7". A color
		// of -1 selects style 0, and any other value selects style 1.
		FloatingText text = new FloatingText(25, (amount > 0 ? "+" : "") + amount, (byte) (color == -1 ? 0 : 1));
		text.setPosition(x, y);
		effects.addElement(text);
	}

	public static void showDamage(int amount, int x, int y, int color)
	{
		showFloatingText(amount, x, y, color);
	}

	/**
	 * An image shown for a moment at a point of the world.
	 */
	public static void showImage(int layer, int x, int y, Image image, int life)
	{
		// A life of 0 or less falls back to 25, the value showFloatingText uses.
		FloatingText icon = new FloatingText(life > 0 ? life : 25, image);
		icon.setPosition(x, y);
		effects.addElement(icon);
	}

	public static void paintBackdrop(Graphics g)
	{
		g.setColor(0x182818);
		// Fills the band between the hud and the bottom bar: a hud of 20, a height of 320 and a
		// bar of 18 give a band 282 px tall.
		g.fillRect(0, hud.height, screenWidth, screenHeight - hud.height - bottomBarHeight);
	}

	// ---- text formats -------------------------------------------------------------------

	/**
	 * Groups thousands with dots, e.g. 1234567 gives "1.234.567".
	 */
	public static String formatNumber(int value)
	{
		// The value is widened to long before abs, so Integer.MIN_VALUE yields its digits and not
		// a negative number.
		String digits = String.valueOf(Math.abs((long) value));
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < digits.length(); i++)
		{
			// A dot goes before each digit that starts a group of three counted from the right: in
			// 1234567 (7 digits), dots come before indexes 1 and 4.
			if (i > 0 && (digits.length() - i) % 3 == 0)
			{
				out.append('.');
			}
			out.append(digits.charAt(i));
		}
		// The sign is added after grouping, so -1234 gives "-1.234".
		return (value < 0 ? "-" : "") + out.toString();
	}

	public static String formatValue(int value)
	{
		return formatNumber(value);
	}

	public static String formatCoords(int x, int y, boolean brackets)
	{
		return brackets ? "(" + x + ", " + y + ")" : x + ", " + y;
	}

	public static String formatPair(int x, int y, boolean brackets)
	{
		return formatCoords(x, y, brackets);
	}

	/**
	 * Money and gold, e.g. "1.500$ 3G"; with compact set a zero second amount is left out.
	 */
	public static String formatPrice(int money, int gold, boolean compact)
	{
		// compact drops only a zero second amount: (1500, 0, true) gives "1.500$", while (1500, 0,
		// false) gives "1.500$ 0G".
		return formatNumber(money) + "$" + (compact && gold == 0 ? "" : " " + formatNumber(gold) + "G");
	}
}
