/*
 * One shared screen with two views: the room list while room is null, and one conversation while
 * it is set. Soft-key entries carry command ids that Config.dispatch hands to onCommand, and
 * setKeys rebuilds them from room, so it must run after every change of room. Replies go through
 * the canvas text input, which calls back onSubmit; the text is sent and also added to the room.
 * Rooms are added with addRoom and looked up by sender id with findRoom, and hide clears the
 * unread count whenever another screen is made current.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Private messages: the rooms (one per sender, unread marked, the unread count in the title); a room
 * shows its lines, and a reply typed there goes to the sender (-75, type 1).
 */
public final class ChatRooms extends Config implements InputListener
{
	/** The one rooms screen. */
	public static ChatRooms panel;

	private static final int OPEN = 1;
	private static final int REPLY = 2;
	private static final int IGNORE = 3;
	private static final int BACK = 4;

	/** Width of a message line. */
	public int contentWidth;
	private final Vector rooms = new Vector();
	private Conversation room;
	private int selected;
	private Config previous;

	public static ChatRooms getInstance()
	{
		if (panel == null)
		{
			panel = new ChatRooms();
		}
		return panel;
	}

	private ChatRooms()
	{
		layout();
		setKeys();
	}

	public final void layout()
	{
		contentWidth = GameCanvas.screenWidth - 8;
	}

	public final Conversation findRoom(int id)
	{
		for (int i = 0; i < rooms.size(); i++)
		{
			Conversation c = (Conversation) rooms.elementAt(i);
			if (c.id == id)
			{
				return c;
			}
		}
		return null;
	}

	public final void addRoom(Conversation conversation)
	{
		rooms.addElement(conversation);
		// redraw repaints only while this screen is showing.
		redraw();
	}

	public final Vector getRooms()
	{
		// Returns the live Vector, so changes made by callers show in the list.
		return rooms;
	}

	public final void redraw()
	{
		if (GameCanvas.currentScreen == this)
		{
			GameCanvas.refresh();
		}
	}

	/** Shows the rooms; leaving returns to the screen before. */
	public final void show()
	{
		if (GameCanvas.currentScreen != this)
		{
			// Only set when coming from another screen, so calling show again from here keeps the
			// way back.
			previous = GameCanvas.currentScreen;
		}
		// Always opens on the list view.
		room = null;
		setKeys();
		makeCurrent();
	}

	public final void hide()
	{
		ChatNotifier.unreadCount = 0;
	}

	private void setKeys()
	{
		if (room == null)
		{
			leftEntry = new MenuEntry(Strings.selectLabel, OPEN);
			middleEntry = null;
			rightEntry = new MenuEntry(Strings.close, BACK);
		}
		else
		{
			leftEntry = room.canReply ? new MenuEntry(Strings.sendLabel, REPLY) : null;
			middleEntry = room.ignoreEntry;
			rightEntry = new MenuEntry(Strings.backLabel, BACK);
		}
	}

	public final void handleInput()
	{
		if (room == null && rooms.size() > 0)
		{
			if (GameCanvas.isKeyPressed(2))
			{
				// Wraps around: with 3 rooms, moving up from 0 goes to 2.
				selected = (selected + rooms.size() - 1) % rooms.size();
			}
			else if (GameCanvas.isKeyPressed(8))
			{
				selected = (selected + 1) % rooms.size();
			}
		}
		super.handleInput();
	}

	public final void onCommand(int command)
	{
		switch (command)
		{
			case OPEN:
				if (selected < rooms.size())
				{
					room = (Conversation) rooms.elementAt(selected);
					// Opening marks the room read, so its '*' goes away in the list.
					room.active = false;
				}
				break;
			case REPLY:
				// This screen is the listener, so the typed text arrives in onSubmit.
				GameCanvas.textInput.ask(room.name, TextField.ANY, this);
				break;
			case IGNORE:
				// The sender's room goes away with its messages.
				rooms.removeElement(room);
				room = null;
				// selected goes back to 0, since the old index may now be past the end.
				selected = 0;
				break;
			case BACK:
				// Back leaves an open room first; from the list it returns to the screen shown
				// before.
				if (room != null)
				{
					room = null;
				}
				else
				{
					GameCanvas.showPrevious(previous);
				}
				break;
			default:
				break;
		}
		setKeys();
		GameCanvas.refresh();
	}

	public final void onSubmit(String text)
	{
		// With no open room or empty text, nothing is sent.
		if (room == null || text.length() == 0)
		{
			return;
		}
		NetworkSender.getInstance().sendChat(text, room.id, 1);
		room.addMessage(GameMidlet.player.name, text);
		redraw();
	}

	public final void paint(Graphics g)
	{
		g.setColor(0x102010);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int lineHeight = Config.fontHeight + Config.lineGap;
		int y = 2;
		String title = room != null ? room.name : Strings.messagesTitle + (ChatNotifier.unreadCount > 0 ? " (" + ChatNotifier.unreadCount + ")" : "");
		GameCanvas.titleFont.drawText(g, title, GameCanvas.centerX, y, 2);
		y += lineHeight + 2;
		int bottom = GameCanvas.screenHeight - GameCanvas.bottomBarHeight;
		if (room == null)
		{
			// Rows stop once the next one would reach into the soft bar.
			for (int i = 0; i < rooms.size() && y + lineHeight <= bottom; i++)
			{
				Conversation c = (Conversation) rooms.elementAt(i);
				if (i == selected)
				{
					g.setColor(0x3050A0);
					g.fillRect(2, y - 1, GameCanvas.screenWidth - 4, lineHeight);
				}
				GameCanvas.font.drawText(g, (c.active ? "* " : "  ") + c.name + " (" + c.lines.size() + ")", 4, y, 0);
				y += lineHeight;
			}
		}
		else
		{
			// Shows only the newest lines that fit: with 100 px free and 14 px lines, 7 fit, so of
			// 20 lines indices 13 to 19 show.
			int count = (bottom - y) / lineHeight;
			int first = Math.max(0, room.lines.size() - count);
			for (int i = first; i < room.lines.size(); i++)
			{
				GameCanvas.font.drawText(g, (String) room.lines.elementAt(i), 4, y, 0);
				y += lineHeight;
			}
		}
		super.paint(g);
	}
}
