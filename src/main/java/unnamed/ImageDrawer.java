/*
 * Holds the static tables of downloaded drawing data and the lookups the drawing code goes
 * through. decodeRecords reads packet -97 into records and appends their frames to the shared
 * frames array, so each record reaches its frames by a start index. getRecord and its aliases look
 * records up by the decimal text of the id. Images and icons live in their own tables, and
 * getImage hands out a shared empty holder so that callers never get null. setListings turns
 * listings into a menu whose entries show describe's text.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * What the server downloads to draw with: images (-98) and icons (-80) keyed by the decimal text of
 * their id, records (-97) keyed by their id with their frames, sprite sheets (-84), and the
 * listings of -42.
 */
public final class ImageDrawer
{
	/** ImageHolder of packet -98 by id, drawn by MapObject (getImage). */
	public static Hashtable images = new Hashtable();
	/** ImageHolder of packet -80 by id, the icons of menu cells (drawImage). */
	public static Hashtable icons = new Hashtable();
	/** Record of packet -97 by id. */
	public static Hashtable messageRecords = new Hashtable();
	/** SpriteSheet of packet -84. */
	public static Vector spriteSheets = new Vector();
	/** The frames of all records; a record's frames start at its index. */
	public static Frame[] frames = new Frame[0];
	/** Id of the download the game waits for, -1 for none. */
	public static int pendingId = -1;
	/**
	 * Shared by every miss in getImage. Its imageId stays -1, because getImage only writes the id
	 * on holders that have a picture.
	 */
	private static final ImageHolder noImage = new ImageHolder(null);

	/**
	 * Reads the records of packet -97; with register set each is also filed in ItemDatabase (the
	 * shop's records). Each record, repeated to the end of the data:
	 * <pre>
	 * short id, UTF name, byte kind (shop tab 10..50, -1 off hand), byte group (shop), byte team
	 * (0 all), short parentId (-1 none, -2 not listed), int price (money), int price (gold),
	 * byte value, byte stateCode (0 usable without asking), byte offsetX, byte offsetY,
	 * short length + PNG bytes (0: no picture), byte frame count + per frame byte srcX, srcY,
	 * width, height (unsigned, unscaled pixels of the picture).
	 * </pre>
	 */
	public static Vector decodeRecords(byte[] data, boolean register)
	{
		Vector records = new Vector();
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try
		{
			// Records follow each other with no count in front, so reading goes on while bytes
			// remain.
			while (in.available() > 0)
			{
				ItemRecord record = new ItemRecord();
				record.id = in.readShort();
				// The paired fields get the same number (key and slotId the id, category the kind,
				// parentIndex the parentId), so code reading either name sees it. ItemDatabase.add
				// later replaces parentIndex with a position.
				record.key = record.slotId = record.id;
				record.text = in.readUTF();
				record.kind = record.category = in.readByte();
				record.group = in.readByte();
				record.team = in.readByte();
				record.parentId = record.parentIndex = in.readShort();
				record.prices[0] = in.readInt();
				record.prices[1] = in.readInt();
				record.value = in.readByte();
				record.stateCode = in.readByte();
				record.offsetX = in.readByte();
				record.offsetY = in.readByte();
				// A length of 0 gives an empty array, which decode turns into a null image. A
				// negative length throws and ends the list, just like a cut record.
				byte[] png = new byte[in.readShort()];
				in.readFully(png);
				record.image = ImageDecoder.decode(png);
				record.frameCount = in.readByte();
				if (record.frameCount > 0)
				{
					// The record's frames go at the end of the shared array, which is copied one
					// record larger each time; e.g. with 5 frames held, a record of 3 gets index 5
					// and frames 5 to 7. A count of 0 or below adds no frames and leaves index as
					// it was.
					record.index = (short) frames.length;
					Frame[] all = new Frame[frames.length + record.frameCount];
					System.arraycopy(frames, 0, all, 0, frames.length);
					for (int i = 0; i < record.frameCount; i++)
					{
						Frame frame = new Frame();
						// Each frame keeps its record's id and its place within the record. The
						// unsigned reads give source rectangles of 0 to 255 pixels.
						frame.imageIndex = record.id;
						frame.frameIndex = (short) i;
						frame.srcX = (short) in.readUnsignedByte();
						frame.srcY = (short) in.readUnsignedByte();
						frame.width = (short) in.readUnsignedByte();
						frame.height = (short) in.readUnsignedByte();
						all[frames.length + i] = frame;
					}
					// frames is replaced only after the record's whole frame list was read, so a
					// record cut inside its frames leaves frames unchanged.
					frames = all;
				}
				// The label is built after index is known, so it points at the record's first
				// frame.
				record.label = new LabelInfo(record.id, record.index, record.offsetX, record.offsetY, record.id);
				if (register)
				{
					ItemDatabase.add(record);
				}
				records.addElement(record);
			}
		}
		catch (Exception e)
		{
			// a cut or broken record ends the list; the whole ones before it are kept
		}
		return records;
	}

	/**
	 * The record of an id, or null when none was received.
	 */
	public static MessageRecord getRecord(int id)
	{
		return (MessageRecord) messageRecords.get(String.valueOf(id));
	}

	/**
	 * The record of an inventory item id.
	 */
	public static MessageRecord getItem(int id)
	{
		return getRecord(id);
	}

	/**
	 * The picture of a record (its offsets and frames).
	 */
	public static AnimBuffer getInfo(int id)
	{
		return getRecord(id);
	}

	/**
	 * What a record is worth, as its prices.
	 */
	public static String describe(MessageRecord record)
	{
		return GameCanvas.formatPrice(record.prices[0], record.prices[1], true);
	}

	/**
	 * State code 0 means the item may be used without asking.
	 */
	public static boolean isAvailable(int stateCode)
	{
		return stateCode == 0;
	}

	/**
	 * Items held in the off hand (kind -1) are in use and protected from removal.
	 */
	public static boolean isProtectedCategory(int category)
	{
		return category < 0;
	}

	/**
	 * Where MapObject draws record id from: its first frame and its offset.
	 */
	public static LabelInfo labelFor(int id)
	{
		MessageRecord record = getRecord(id);
		return record == null ? null : record.label;
	}

	public static SpriteSheet findSheet(int id)
	{
		for (int i = 0; i < spriteSheets.size(); i++)
		{
			SpriteSheet sheet = (SpriteSheet) spriteSheets.elementAt(i);
			// When several sheets share an id, the first one in the vector wins.
			if (sheet.id == id)
			{
				return sheet;
			}
		}
		return null;
	}

	public static SpriteSheet getSpriteSheet(int id)
	{
		return findSheet(id);
	}

	/**
	 * Draws record id's picture; nothing for an id not received.
	 */
	public static void draw(Graphics g, int id, int x, int y, int anchor)
	{
		MessageRecord record = getRecord(id);
		if (record != null)
		{
			record.draw(g, x, y, anchor);
		}
	}

	/**
	 * Draws icon id (packet -80); nothing for an id not received.
	 */
	public static void drawImage(Graphics g, int id, int x, int y, int anchor)
	{
		ImageHolder icon = (ImageHolder) icons.get(String.valueOf(id));
		if (icon != null && icon.image != null)
		{
			g.drawImage(icon.image, x, y, anchor);
		}
	}

	/**
	 * Image id of packet -98; a holder with imageId -1 (not drawn) when none was received.
	 */
	public static ImageHolder getImage(int id)
	{
		ImageHolder holder = (ImageHolder) images.get(String.valueOf(id));
		if (holder == null || holder.image == null)
		{
			return noImage;
		}
		// The id is written on the stored holder at each lookup, so a holder filed under two ids
		// carries the id of the last lookup.
		holder.imageId = id;
		return holder;
	}

	/**
	 * Shows the listings of packet -42 as a list; choosing one shows all it says.
	 */
	public static void setListings(Vector listings)
	{
		Vector entries = new Vector();
		for (int i = 0; i < listings.size(); i++)
		{
			final MessageInfo listing = (MessageInfo) listings.elementAt(i);
			// listing is final, so each entry's action shows its own listing and not the last one
			// of the loop.
			entries.addElement(new MenuEntry(listing.title, new Action()
			{
				public void execute()
				{
					GameCanvas.showNotice(describe(listing));
				}
			}));
		}
		// The close entry always comes last, so an empty listing vector still gives a menu holding
		// only that entry.
		entries.addElement(GameCanvas.closeEntry);
		GameCanvas.showMenu(Strings.sceneTitle, entries);
	}

	static String describe(MessageInfo listing)
	{
		StringBuffer text = new StringBuffer(listing.title);
		String[] lines = {listing.subtitle, listing.body, listing.footer, listing.label};
		for (int i = 0; i < lines.length; i++)
		{
			// Null or empty lines are left out, so no blank lines appear between the ones present.
			if (lines[i] != null && lines[i].length() > 0)
			{
				text.append('\n').append(lines[i]);
			}
		}
		for (int i = 0; listing.entries != null && i < listing.entries.size(); i++)
		{
			TilePoint reward = (TilePoint) listing.entries.elementAt(i);
			// Each entry adds a line made of its z, a colon and its x, y as formatCoords writes
			// them; e.g. a TilePoint with z 2 at 10, 20 adds "2: " followed by the coordinates
			// text.
			text.append('\n').append(reward.z).append(": ").append(GameCanvas.formatCoords(reward.x, reward.y, false));
		}
		return text.toString();
	}
}
