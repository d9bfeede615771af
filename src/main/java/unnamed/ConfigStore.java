/*
 * Static state shared by the network code: configs maps keys to config data in memory, players is
 * the current place's list, and current is the record store, opened on first use. save writes a
 * key's data into the store, finding an existing record by reading the UTF key at the start of
 * each record. load only looks in the in-memory map and files the decoded records into
 * ImageDrawer.messageRecords. flush clears the map, close releases the store, and the next save
 * reopens it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The configs of packet -81: named blocks of record data (ImageDrawer.decodeRecords). Those of one
 * place ("id-type-level" keys and the default key) are kept in memory (configs); the others are
 * saved in the record store "configs", one record per key (UTF key, then the data), and so outlive
 * a restart. Loading a config files its records. It also keeps the players of the current place;
 * the first of them is the host.
 */
public final class ConfigStore
{
	public static final String DEFAULT_KEY = "default";
	/** Title of the menu about the host of the place. */
	public static final String HOST_TITLE = Strings.hostLabel;
	private static final String STORE_NAME = "configs";

	/** Data (byte[]) of the configs kept in memory, by key. */
	public static Hashtable configs = new Hashtable();
	/** Players (GamePlayer) of the current place: the room's, the Vector GameView.updateRoom keeps. */
	public static Vector players = new Vector();
	/** The record store while it is open, or null. */
	public static RecordStore current;
	private static ConfigStore instance;
	/** Id of what the store's menus act on (MenuItemAction sends it), -1 for none. */
	public int selectedId = -1;

	public static ConfigStore getInstance()
	{
		if (instance == null)
		{
			instance = new ConfigStore();
		}
		return instance;
	}

	/**
	 * Saves the data under the key in the record store, in place of what it held for the key.
	 */
	public final void save(byte[] data, String key)
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// The key is written first as UTF, so find can read it back without knowing the data
			// length.
			out.writeUTF(key);
			out.write(data);
			byte[] record = bytes.toByteArray();
			int id = find(key);
			// Record ids start at 1, so 0 from find means not found and a new record is added.
			if (id > 0)
			{
				open().setRecord(id, record, 0, record.length);
			}
			else
			{
				open().addRecord(record, 0, record.length);
			}
		}
		catch (Exception e)
		{
			// A failure is only printed; the caller gets no sign of it.
			e.printStackTrace();
		}
	}

	/**
	 * Loads a config kept in memory: its data decoded into records that are filed like those of
	 * packet -97. False when there is no such config.
	 */
	public final boolean load(String key)
	{
		byte[] data = (byte[]) configs.get(key);
		if (data == null)
		{
			return false;
		}
		Vector records = ImageDrawer.decodeRecords(data, true);
		for (int i = 0; i < records.size(); i++)
		{
			MessageRecord record = (MessageRecord) records.elementAt(i);
			// Keys go into the map as strings, and a record with the same key replaces the earlier
			// one.
			ImageDrawer.messageRecords.put(record.key + "", record);
		}
		return true;
	}

	/**
	 * Whether a config of the key is kept in memory.
	 */
	public final boolean contains(String key)
	{
		return configs.containsKey(key);
	}

	/**
	 * Leaves the place: the configs kept in memory for it are dropped.
	 */
	public static void flush()
	{
		configs.clear();
	}

	/**
	 * Closes the record store; the next use opens it again.
	 */
	public static void close()
	{
		if (current != null)
		{
			try
			{
				// A failed close is ignored; current is set to null either way, so open makes a
				// new handle.
				current.closeRecordStore();
			}
			catch (RecordStoreException e)
			{
			}
			current = null;
		}
	}

	/**
	 * Whether the local player is the host of the store's place (the first of its players).
	 */
	public static boolean isHost(ConfigStore store)
	{
		// A null store or an empty player list gives false.
		return store != null && players.size() > 0
				&& ((GamePlayer) players.elementAt(0)).id == main.GameMidlet.player.id;
	}

	private static RecordStore open() throws RecordStoreException
	{
		if (current == null)
		{
			// true creates the store when it does not exist yet.
			current = RecordStore.openRecordStore(STORE_NAME, true);
		}
		return current;
	}

	/**
	 * The record id holding the key, or 0.
	 */
	private static int find(String key)
	{
		try
		{
			RecordStore store = open();
			// Scans every id below the next one to be given. Each record is read in full just to
			// compare its key, so the cost grows with the store.
			for (int id = 1; id < store.getNextRecordID(); id++)
			{
				try
				{
					if (new DataInputStream(new ByteArrayInputStream(store.getRecord(id))).readUTF().equals(key))
					{
						return id;
					}
				}
				catch (RecordStoreException e)
				{
					// a deleted record
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Also 0 after any error, which makes save add a new record.
		return 0;
	}
}
