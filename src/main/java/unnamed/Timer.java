/*
 * Lookups go through find, which searches the given tables in order and returns the first entry
 * with the id, else a new placeholder, never null; the getters differ only in which tables and in
 * what order. setPath, setPathData and setRoute each build a fresh vector of cell-centre points
 * and hand it to start, which resets pathIndex and refreshes the canvas; nextPoint moves through
 * it and calls reset after the last point. Assign tables only through setTable so the alias names
 * stay on the same arrays.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The farm's definition tables (packet 56, asked for with 51 when the farm is entered first, and
 * FarmManager.applyBatch) and the walk of the farmer over the land: the paths and routes of
 * packets 51, 54 and 55 become a list of points (world pixels) the farmer walks; state is 1 while
 * walking and 0 when idle.
 */
public final class Timer
{
	/** Crop definitions; entries is the same table. */
	public static ItemDef[] crops = new ItemDef[0];
	/**
	 * Both names start on the same empty array; setTable moves both, while a direct assignment to
	 * one does not.
	 */
	public static ItemDef[] entries = crops;
	/** Definitions of the animals and things of the farm; itemDefs is the same table. */
	public static ItemDef[] units = new ItemDef[0];
	public static ItemDef[] itemDefs = units;
	/** Definitions of the items (tools, medicines). */
	public static ItemDef[] items = new ItemDef[0];
	/** Records of the definition tables still to come; -1 until the first table came. */
	public static int remaining = -1;
	/** 0 idle, 1 walking. */
	public static int state;
	/** The points of the walk (Point, world pixels) and the next one to reach. */
	public static Vector path = new Vector();
	public static int pathIndex;

	/**
	 * The definition table 0 (crops), 1 (animals and things) or 2 (items).
	 */
	public static ItemDef[] getTable(int table)
	{
		return table == 0 ? crops : table == 1 ? units : items;
	}

	public static void setTable(int table, ItemDef[] defs)
	{
		if (table == 0)
		{
			crops = entries = defs;
		}
		else if (table == 1)
		{
			units = itemDefs = defs;
		}
		else
		{
			items = defs;
		}
	}

	private static ItemDef find(ItemDef[][] tables, int id)
	{
		for (int t = 0; t < tables.length; t++)
		{
			for (int i = 0; i < tables[t].length; i++)
			{
				if (tables[t][i].id == id)
				{
					return tables[t][i];
				}
			}
		}
		// an id the server never defined: a definition of nothing (kind 0, no picture)
		return new ItemDef((short) id);
	}

	/**
	 * The crop or animal definition of an id (its growth time).
	 */
	public static ItemDef getEntry(int id)
	{
		return find(new ItemDef[][] {crops, units}, id);
	}

	/**
	 * The definition of an entity type (its kind): the animals and things table first.
	 */
	public static ItemDef getItemDef(int id)
	{
		// An id present in both units and crops resolves to the units entry here but to the crops
		// entry in getEntry.
		return find(new ItemDef[][] {units, crops, items}, id);
	}

	/**
	 * The picture of a seed (ids below 50).
	 */
	public static ItemDef getCrop(int id)
	{
		return find(new ItemDef[][] {crops}, id);
	}

	/**
	 * The definition of any other item (its imageId).
	 */
	public static ItemDef getUnitInfo(int id)
	{
		return find(new ItemDef[][] {items, units, crops}, id);
	}

	/**
	 * Stops the walk.
	 */
	public static void reset()
	{
		state = 0;
		// Clears the vector in place; it is the same vector start stored, not a copy.
		path.removeAllElements();
		pathIndex = 0;
	}

	private static void start(Vector points)
	{
		path = points;
		pathIndex = 0;
		// An empty walk starts idle, so a path whose cells all miss ends at once.
		state = points.size() > 0 ? 1 : 0;
		main.GameCanvas.refresh();
	}

	private static Point cellPoint(int col, int row)
	{
		int c = Globals.cellSize;
		// The centre of a cell: with cellSize 16, column 2 and row 3 give (40, 56).
		return new Point(col * c + c / 2, row * c + c / 2);
	}

	/**
	 * Packet 51: a walk over the land cells (their indexes); the facing and the flag are not used.
	 */
	public static void setPath(int points, short[] cells, int facing, int flag)
	{
		Vector v = new Vector();
		for (int i = 0; i < points; i++)
		{
			// points must not exceed cells.length; cells without a plot are skipped, so the walk
			// can hold fewer points than given.
			FieldPlot plot = ItemList.plotAt(cells[i]);
			if (plot != null)
			{
				v.addElement(cellPoint(plot.unit.x, plot.unit.y));
			}
		}
		start(v);
	}

	/**
	 * Packet 54: a walk from the cell (x, y), each byte one cell step: 0 up, 1 right, 2 down, 3 left.
	 */
	public static void setPathData(int startX, int startY, byte[] steps)
	{
		Vector v = new Vector();
		int col = startX;
		int row = startY;
		// The start cell is the first point, so n steps give n + 1 points; from (0, 0) the steps
		// 1, 2 give the cells (0, 0), (1, 0), (1, 1).
		v.addElement(cellPoint(col, row));
		for (int i = 0; i < steps.length; i++)
		{
			col += steps[i] == 1 ? 1 : steps[i] == 3 ? -1 : 0;
			row += steps[i] == 2 ? 1 : steps[i] == 0 ? -1 : 0;
			v.addElement(cellPoint(col, row));
		}
		start(v);
	}

	/**
	 * Packet 55: a walk over the land cells whose indexes the bytes are.
	 */
	public static void setRoute(byte[] cells)
	{
		short[] c = new short[cells.length];
		for (int i = 0; i < cells.length; i++)
		{
			c[i] = cells[i];
		}
		setPath(c.length, c, 0, 0);
	}

	/**
	 * Packet 56: definition records to the end of the data, each a byte table (0 crops, 1 animals
	 * and things, 2 items) and the record (ItemDef); the tables it holds are replaced.
	 */
	public static void setDefinitions(byte[] data)
	{
		Vector[] tables = new Vector[] {new Vector(), new Vector(), new Vector()};
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		try
		{
			while (in.available() > 0)
			{
				int table = in.readByte();
				ItemDef def = ItemDef.read(in);
				// A table byte outside 0 to 2 files the record under items.
				tables[table < 0 || table > 2 ? 2 : table].addElement(def);
			}
		}
		catch (IOException e)
		{
			// a cut record ends the tables; the whole ones before it are kept
		}
		for (int t = 0; t < tables.length; t++)
		{
			// Tables with no records in this data keep their previous contents.
			if (tables[t].size() > 0)
			{
				ItemDef[] defs = new ItemDef[tables[t].size()];
				tables[t].copyInto(defs);
				setTable(t, defs);
			}
		}
		// remaining drops to 0 even when a cut record ended the reading early.
		remaining = 0;
		ItemList.changed();
	}

	/**
	 * The next point of the walk is reached: the walk goes on to the one after, or ends.
	 */
	public static void nextPoint()
	{
		// With three points, the third call passes the last index and resets the walk, clearing
		// the path.
		if (++pathIndex >= path.size())
		{
			reset();
		}
	}
}
