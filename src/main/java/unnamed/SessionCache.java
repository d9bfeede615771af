/*
 * Loads the account records once into a Vector of name and password pairs and keeps the record
 * store open for later adds. add writes a new record and appends it to the copy, contains searches
 * the copy by name, clear drops the copy so the next getAccounts reloads it, and close releases
 * the store.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

/**
 * The accounts kept in the record store "accounts" (each a name and a password), with the copy
 * read from it while the record store is open.
 */
public final class SessionCache
{
	private static SessionCache instance;
	private RecordStore store;
	private Vector accounts;

	public static SessionCache getInstance()
	{
		if (instance == null)
		{
			instance = new SessionCache();
		}
		return instance;
	}

	/**
	 * The stored accounts, each a String[] {name, password}, read from the record store the first
	 * time.
	 */
	public final Vector getAccounts()
	{
		if (accounts == null)
		{
			accounts = new Vector();
			try
			{
				store = RecordStore.openRecordStore("accounts", true);
				// Record ids run from 1 to one below the next id; a deleted id throws, which ends
				// the load early through the catch and keeps what was read so far.
				for (int id = 1; id < store.getNextRecordID(); id++)
				{
					// Each record is two UTF strings, name then password, as add writes them.
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
					accounts.addElement(new String[]{in.readUTF(), in.readUTF()});
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return accounts;
	}

	/**
	 * Stores a new account; false when one of that name is stored already.
	 */
	public final boolean add(String name, String password)
	{
		// contains loads the copy if needed, so accounts is not null when it is appended to below.
		if (contains(name))
		{
			return false;
		}
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(name);
			out.writeUTF(password);
			// The store is reopened here when close has released it.
			if (store == null)
			{
				store = RecordStore.openRecordStore("accounts", true);
			}
			store.addRecord(bytes.toByteArray(), 0, bytes.size());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The account joins the copy even when the store write failed, and true is still returned.
		accounts.addElement(new String[]{name, password});
		return true;
	}

	public final boolean contains(String name)
	{
		Vector list = getAccounts();
		for (int i = 0; i < list.size(); i++)
		{
			if (((String[]) list.elementAt(i))[0].equals(name))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Forgets the copy; the next use reads the record store again.
	 */
	public final void clear()
	{
		accounts = null;
	}

	public final void close()
	{
		try
		{
			if (store != null)
			{
				store.closeRecordStore();
			}
		}
		catch (Exception e)
		{
		}
		store = null;
	}
}
