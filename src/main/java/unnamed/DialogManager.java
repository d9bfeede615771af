/*
 * One shared instance shows a server-sent picture dialog as the current screen. show copies the
 * images into an array, builds both soft-key entries, remembers the screen underneath and sets
 * layout.popup. close clears popup and goes back to that screen only while this dialog is still
 * current. paint fills the screen, lays the pictures out in wrapped rows, puts the greeting below
 * them and leaves the rest to Config's paint.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * The picture dialog of packet -58: the pictures the server sent in a row above its greeting, and
 * two soft keys: optionLabel, which sends optionId back (or only closes when that id is -1),
 * and close. It is shown as the current screen and returns to the screen it covered.
 */
public final class DialogManager extends Config
{
	private static DialogManager instance;

	/** Set to null by the -58 handling before it shows a dialog; nothing reads it. */
	public static Config pending;

	/** The screen the open picture dialog covers and goes back to when it closes. */
	private Config covered;

	/** Which popup is open: layout.popup is this dialog while it shows, else null. */
	public final Layout layout = new Layout();

	private Image[] pictures = new Image[0];
	private String greeting = "";

	/**
	 * Holder of the open popup.
	 */
	public static final class Layout
	{
		public DialogManager popup;
	}

	public static DialogManager getInstance()
	{
		if (instance == null)
		{
			instance = new DialogManager();
		}
		return instance;
	}

	/**
	 * Shows the pictures (keyed by their image id) and the greeting; optionLabel names the left soft
	 * key, which sends optionId unless it is -1.
	 */
	public final void show(Hashtable images, String greeting, String optionLabel, byte optionId)
	{
		pictures = new Image[images.size()];
		int i = 0;
		// Pictures come in whatever order the Hashtable enumerates them, not sorted by image id.
		for (Enumeration e = images.elements(); e.hasMoreElements(); i++)
		{
			pictures[i] = (Image) e.nextElement();
		}
		this.greeting = greeting;
		// With -1 the left key only closes; any other value gives an entry that carries the byte.
		leftEntry = optionId == -1 ? new MenuEntry(optionLabel, new CloseAction()) : new MenuEntry(optionLabel, optionId);
		rightEntry = new MenuEntry(Strings.close, new CloseAction());
		// Showing again while already current keeps the first covered screen, so closing never
		// returns to the dialog itself.
		if (GameCanvas.currentScreen != this)
		{
			covered = GameCanvas.currentScreen;
		}
		layout.popup = this;
		makeCurrent();
	}

	/**
	 * Closes the dialog and shows the screen it covered (the first screen when there was none).
	 */
	public final void close()
	{
		layout.popup = null;
		if (GameCanvas.currentScreen == this)
		{
			GameCanvas.showPrevious(covered);
		}
	}

	/**
	 * Either soft key closes the dialog first; the optionLabel key then sends its byte.
	 */
	public final void handleInput()
	{
		if (GameCanvas.isKeyPressed(GameCanvas.SOFT_LEFT) || GameCanvas.isKeyPressed(GameCanvas.FIRE))
		{
			// The entry is taken before close() so that it runs after the dialog has gone and its
			// action can show another screen.
			MenuEntry chosen = leftEntry;
			close();
			chosen.trigger();
		}
		else if (GameCanvas.isKeyPressed(GameCanvas.SOFT_RIGHT))
		{
			close();
		}
	}

	public final void paint(Graphics g)
	{
		g.setColor(0x101830);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int x = 4;
		int y = 4;
		int rowHeight = 0;
		for (int i = 0; i < pictures.length; i++)
		{
			Image image = pictures[i];
			if (image == null)
			{
				continue;
			}
			// A new row starts only when the row already holds a picture, so a very wide picture
			// is drawn alone. Example: on a 240 screen, x 150 and a 100-wide picture give 250 >
			// 236, so the picture moves to x 4 on the next row.
			if (x > 4 && x + image.getWidth() > GameCanvas.screenWidth - 4)
			{
				x = 4;
				y += rowHeight + 4;
				rowHeight = 0;
			}
			g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
			x += image.getWidth() + 4;
			rowHeight = Math.max(rowHeight, image.getHeight());
		}
		// The greeting starts 6 pixels below the tallest picture of the last row; with no pictures
		// it starts at y 10.
		y += rowHeight + 6;
		java.util.Vector lines = Dialog.wrap(greeting, GameCanvas.screenWidth - 8);
		for (int i = 0; i < lines.size(); i++)
		{
			GameCanvas.font.drawText(g, (String) lines.elementAt(i), GameCanvas.centerX, y, 2);
			y += Config.fontHeight + Config.lineGap;
		}
		// Config's paint runs last and draws over the pictures and the text.
		super.paint(g);
	}
}
