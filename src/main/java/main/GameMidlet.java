/*
 * Starts the game once. The first startApp makes the canvas, shows it and starts its loop; later
 * calls find display already set and do nothing. destroyApp stops the loop and the music, and exit
 * calls it before telling the platform the MIDlet is done.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GamePlayer;
import unnamed.Stats;
import unnamed.Unit;

/**
 * The MIDlet: it makes the canvas, shows the first screen with the main menu, and ends the program
 * on exit. Its static fields are the local player and the game state the packets change.
 */
public class GameMidlet extends MIDlet
{
	public static GameMidlet instance;
	public static GameCanvas display;
	/** The local player; -4 replaces it at login and a reset replaces it with an empty one. */
	public static GamePlayer player = new GamePlayer();
	public static Stats stats = new Stats();
	/** The last state set by packet -1. */
	public static int state;
	public static Unit selectedUnit;

	protected void startApp()
	{
		// startApp also runs again after a pause; the null check keeps a second canvas and loop
		// thread from being made.
		if (display == null)
		{
			instance = this;
			display = GameCanvas.create();
			Display.getDisplay(this).setCurrent(display);
			display.start();
		}
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
		if (display != null)
		{
			display.stop();
		}
		unnamed.MusicPlayer.instance.stopMusic();
	}

	/**
	 * Ends the program.
	 */
	public static void exit()
	{
		if (instance != null)
		{
			instance.destroyApp(true);
			instance.notifyDestroyed();
		}
	}

	/**
	 * A notice with a title line above the text.
	 */
	public static void showDialog(String title, String text)
	{
		GameCanvas.showNotice(title + "\n" + text);
	}
}
