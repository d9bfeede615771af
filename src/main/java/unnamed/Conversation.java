/*
 * Holds one conversation's lines in the order they arrive. addMessage prefixes the sender, wraps
 * the line to the width fixed at construction and appends each wrapped piece.
 */
package unnamed;

import java.util.Vector;

/**
 * The private messages with one player: the lines of the talk wrapped to the width of the rooms
 * panel, the ignore entry offered for the sender (none for "admin") and whether a reply may be
 * typed. active is set while the room has messages not yet read.
 */
public final class Conversation
{
	public final String name;
	public final int id;
	public final MenuEntry ignoreEntry;
	public final boolean canReply;
	public boolean active = true;
	public final Vector lines = new Vector();
	private final int width;

	public Conversation(String name, int id, MenuEntry ignoreEntry, int width, boolean canReply)
	{
		this.name = name;
		this.id = id;
		this.ignoreEntry = ignoreEntry;
		this.width = width;
		this.canReply = canReply;
	}

	/**
	 * Adds "sender: text" as lines no wider than the panel; the unread count shows on the screens.
	 */
	public final void addMessage(String sender, String text)
	{
		// The notifier runs before the line is stored, so it runs for every message.
		ChatNotifier.show();
		String line = sender + ": " + text;
		// Without a loaded font no width can be measured, because wrap reads GameCanvas.font, so
		// the whole line is kept unwrapped.
		if (main.GameCanvas.font == null)
		{
			lines.addElement(line);
			return;
		}
		Vector wrapped = Dialog.wrap(line, width);
		for (int i = 0; i < wrapped.size(); i++)
		{
			lines.addElement(wrapped.elementAt(i));
		}
	}
}
