/*
 * Reads one farm definition from packet bytes in the fixed order of the layout, and draws its
 * picture. Some fields come in pairs under two names. price and unitPrice, quantity and count, and
 * imageId and icon each get the same value when read but are separate ints afterwards. position
 * and coords are one array. draw tries a record of packet -97 first, then an icon of packet -80,
 * and finally draws a box with the first letter of the name.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A definition of the farm (Timer.setDefinitions, packet 56; FarmManager.applyBatch, packet 91): a crop, an animal or a thing of the
 * farm, with its name, level, prices, picture and growth time. Timer keeps the tables. One record:
 * <pre>
 * short id, byte kind (entities: 1 Player, 2 Pet, 3 Monster, 4 Trap), UTF name, byte level,
 * int price, short quantity (sold per purchase), short durationMinutes (time to grow), short imageId
 * (record of packet -97 or icon of -80 drawn for it, -1 none), int first, int second (a crop's money and gold
 * prices, an animal's place on the farm in cells), UTF description
 * </pre>
 */
public final class ItemDef
{
	public short id;
	public byte kind;
	public String name = "";
	public int level;
	/** Price of one; unitPrice is the same price under the name of the animal table. */
	public int price;
	public int unitPrice;
	/** How many one purchase gives; count is the same number under the name of the animal table. */
	public int quantity;
	public int count;
	public int durationMinutes;
	/** Record (packet -97) drawn for this definition; icon is the same id. */
	public short imageId = -1;
	public short icon = -1;
	/** Two numbers of the definition: money and gold of a crop, the cell x, y of an animal. */
	public int[] position = new int[2];
	/**
	 * Both names refer to the same array, so a write through either one shows in the other.
	 */
	public int[] coords = position;
	public String description = "";

	public ItemDef()
	{
	}

	public ItemDef(short id)
	{
		this.id = id;
	}

	/**
	 * Reads one record.
	 */
	public static ItemDef read(byte[] data) throws IOException
	{
		return read(new DataInputStream(new ByteArrayInputStream(data)));
	}

	public static ItemDef read(DataInputStream in) throws IOException
	{
		// Fields are read in the order of the record layout. If the stream ends before all of
		// them, an EOFException reaches the caller and no definition is returned.
		ItemDef def = new ItemDef(in.readShort());
		def.kind = in.readByte();
		def.name = in.readUTF();
		def.level = in.readByte();
		def.price = def.unitPrice = in.readInt();
		def.quantity = def.count = in.readShort();
		def.durationMinutes = in.readShort();
		def.imageId = def.icon = in.readShort();
		def.position[0] = in.readInt();
		def.position[1] = in.readInt();
		def.description = in.readUTF();
		return def;
	}

	/**
	 * Draws the given frame of the definition's picture at (x, y); without a received picture the
	 * first letter of the name in a box.
	 */
	public void draw(Graphics g, int frame, int x, int y, int anchor)
	{
		MessageRecord record = ImageDrawer.getRecord(imageId);
		if (record != null && record.image != null)
		{
			// A record draws the requested frame; an icon, used below, has no frames and ignores
			// it.
			record.render(g, x, y, frame, anchor);
			return;
		}
		ImageHolder icon = (ImageHolder) ImageDrawer.icons.get(String.valueOf(imageId));
		if (icon != null && icon.image != null)
		{
			g.drawImage(icon.image, x, y, anchor);
			return;
		}
		int size = 12 * Config.scale;
		// Only HCENTER, VCENTER and BOTTOM move the box. E.g. at scale 2 the box is 24 pixels, and
		// (50, 50) with HCENTER and VCENTER puts its corner at (38, 38).
		int left = (anchor & Graphics.HCENTER) != 0 ? x - size / 2 : x;
		int top = (anchor & Graphics.VCENTER) != 0 ? y - size / 2 : (anchor & Graphics.BOTTOM) != 0 ? y - size : y;
		g.setColor(0x806030);
		g.drawRect(left, top, size, size);
		if (name.length() > 0)
		{
			// The letter is placed at the box's horizontal middle, on its top edge.
			main.GameCanvas.font.drawText(g, name.substring(0, 1), left + size / 2, top, 2);
		}
	}

	public void drawSprite(Graphics g, int frame, int x, int y, int anchor)
	{
		draw(g, frame, x, y, anchor);
	}
}
