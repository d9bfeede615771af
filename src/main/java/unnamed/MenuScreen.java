/*
 * Builds the room's menu afresh from the seat under the cursor and the player's role, and returns
 * to the room screen. Each entry wraps an action that sends one command through
 * ServerCommandSender or opens a text box or a screen. The list is a snapshot: values such as the
 * ready flag are read when it is built, so NetUtil rebuilds it on show and on the left soft key.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.TextField;

import main.GameCanvas;
import main.GameMidlet;

/**
 * The room's menu: ready (or start and the stake for the host), chat, sit on the chosen empty seat, remove the
 * chosen player (host only), the room's info and leaving the room. Sub-command 21 of packet 61
 * brings the player back to the room with this menu.
 */
public final class MenuScreen
{
	/**
	 * No game any more: the room shows again.
	 */
	public static void open()
	{
		// With no game, NetUtil.handleInput puts no game entry on the right soft key.
		SessionManager.game = null;
		// NetUtil becomes the handler after LobbyPacketHandler, so game packets arriving now are
		// dropped there.
		LobbyPacketHandler.instance.next = NetUtil.instance;
		NetUtil.instance.show();
	}

	/**
	 * The entries for the seat under the cursor (null for none).
	 */
	public static Vector entries(GamePlayer chosen)
	{
		Vector v = new Vector();
		if (NetUtil.isHost())
		{
			v.addElement(new MenuEntry(Strings.startLabel, new Action()
			{
				public void execute()
				{
					ServerCommandSender.getInstance().sendStart();
				}
			}));
			v.addElement(new MenuEntry(Strings.betLabel, new Action()
			{
				public void execute()
				{
					GameCanvas.textInput.ask(Strings.betLabel, TextField.NUMERIC, new InputListener()
					{
						public void onSubmit(String text)
						{
							try
							{
								// parseInt also rejects values outside the int range, so those
								// send nothing either.
								ServerCommandSender.getInstance().sendIntValue(Integer.parseInt(text));
							}
							catch (NumberFormatException e)
							{
								// no number: nothing is sent
							}
						}
					});
				}
			}));
		}
		else
		{
			// Read when the list is built: the entry sends the opposite of the player's ready flag
			// at that moment, so the list must be rebuilt before it can toggle back.
			final boolean ready = !GameMidlet.player.ready;
			v.addElement(new MenuEntry(Strings.readyLabel, new Action()
			{
				public void execute()
				{
					ServerCommandSender.getInstance().sendBoolean(ready);
				}
			}));
		}
		v.addElement(new MenuEntry(Strings.chatLabel, new Action()
		{
			public void execute()
			{
				GameCanvas.textInput.ask(Strings.chatLabel, TextField.ANY, new InputListener()
				{
					public void onSubmit(String text)
					{
						// An empty chat line is not sent.
						if (text.length() > 0)
						{
							ServerCommandSender.getInstance().sendText(text);
						}
					}
				});
			}
		}));
		// Id -1 marks an empty seat, so sitting is offered there; otherwise only the host may
		// remove a seated player, and never itself.
		if (chosen != null && chosen.id == -1)
		{
			// The action is given the seat index under the cursor, not a player id.
			v.addElement(new MenuEntry(Strings.sitLabel, new SelectIndexAction(NetUtil.instance.selected)));
		}
		else if (chosen != null && NetUtil.isHost() && chosen.id != GameMidlet.player.id)
		{
			v.addElement(new MenuEntry(Strings.kickLabel + " " + chosen.name, new RemoveCharacterAction(chosen)));
		}
		v.addElement(new MenuEntry(Strings.sceneTitle, new Action()
		{
			public void execute()
			{
				new InfoScreen().show();
			}
		}));
		v.addElement(new MenuEntry(Strings.leaveLabel, new LogoutAction(NetUtil.instance)));
		return v;
	}
}
