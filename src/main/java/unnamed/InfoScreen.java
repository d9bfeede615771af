/*
 * Shows text lines that are rebuilt at each paint from the player and room state. The screen that
 * was current when this one was built is remembered, so Back returns there. open registers the
 * game message handler before the screen shows.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The info screen: the local player's name, level, money and points, then the room's players
 * with their points when the player is in a room. Back returns to the screen it was opened over.
 */
public final class InfoScreen extends Config
{
	/**
	 * Read when the instance is made, before show, so it holds the screen this one covers.
	 */
	private final Config previous = GameCanvas.currentScreen;

	public InfoScreen()
	{
		rightEntry = new MenuEntry(Strings.backLabel, new Action()
		{
			public void execute()
			{
				GameCanvas.showPrevious(previous);
			}
		});
	}

	/**
	 * Sub-command 7 of packet 61: the game played in the chat panel starts with this screen.
	 */
	public static void open()
	{
		GameMessageHandler.register();
		new InfoScreen().show();
	}

	/**
	 * The lines the screen shows.
	 */
	public final Vector lines()
	{
		Vector v = new Vector();
		// GameMidlet.player must be set, since it is read without a null check.
		GamePlayer me = GameMidlet.player;
		v.addElement(me.name + "  Lv " + me.level);
		v.addElement(Strings.moneyLabel + GameCanvas.formatNumber(me.getMoney()) + "$");
		v.addElement(String.valueOf(me.getPoints()));
		if (NetUtil.active)
		{
			v.addElement(Strings.tableTitle + " " + SessionInfo.groupId + "-" + SessionInfo.roomId);
			for (int i = 0; i < NetUtil.players.size(); i++)
			{
				GamePlayer p = (GamePlayer) NetUtil.players.elementAt(i);
				if (p.id != -1)
				{
					// The numbers come from list positions, so skipped players leave gaps: with
					// players at positions 0 and 2, the lines read 1. and 3.
					v.addElement((i + 1) + ". " + p.name + "  " + p.getPoints());
				}
			}
		}
		return v;
	}

	public final void paint(Graphics g)
	{
		NetUtil.paintLines(g, lines(), NetUtil.paintTitle(g, Strings.sceneTitle));
		super.paint(g);
	}
}
