package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.microedition.lcdui.Image;

/**
 * Test support of the download, sound and shop tests: builds server packets (and the small PNGs and
 * records they carry) and hands them to PacketHandler.
 */
final class AssetsPackets
{
	final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	final DataOutputStream out = new DataOutputStream(bytes);

	void send(int type)
	{
		PacketHandler.getInstance().handlePacket(new PacketBuffer((byte) type, bytes.toByteArray()));
		bytes.reset();
	}

	/**
	 * A PNG of w x h pixels; the left half one colour, the right half another (opaque RGB).
	 */
	static byte[] png(int w, int h, int left, int right) throws IOException
	{
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++)
		{
			raw.write(0);
			for (int x = 0; x < w; x++)
			{
				int c = x < w / 2 ? left : right;
				raw.write(c >> 16 & 255);
				raw.write(c >> 8 & 255);
				raw.write(c & 255);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		byte[] buffer = new byte[4096];
		int n = deflater.deflate(buffer);
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		out.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h2 = new DataOutputStream(header);
		h2.writeInt(w);
		h2.writeInt(h);
		h2.write(new byte[] {8, 2, 0, 0, 0});
		chunk(out, "IHDR", header.toByteArray());
		byte[] data = new byte[n];
		System.arraycopy(buffer, 0, data, 0, n);
		chunk(out, "IDAT", data);
		chunk(out, "IEND", new byte[0]);
		return file.toByteArray();
	}

	private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException
	{
		out.writeInt(data.length);
		out.writeBytes(type);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes());
		crc.update(data);
		out.writeInt((int) crc.getValue());
	}

	/**
	 * One record in the format of ImageDrawer.decodeRecords: a 16 x 8 picture of two 8 x 8 frames
	 * (red, then blue).
	 */
	void record(int id, String name, int kind, int group, int team, int parent, int money, int gold, int value)
			throws IOException
	{
		out.writeShort(id);
		out.writeUTF(name);
		out.writeByte(kind);
		out.writeByte(group);
		out.writeByte(team);
		out.writeShort(parent);
		out.writeInt(money);
		out.writeInt(gold);
		out.writeByte(value);
		out.writeByte(0);
		out.writeByte(-4);
		out.writeByte(-8);
		byte[] png = png(16, 8, 0xFF0000, 0x0000FF);
		out.writeShort(png.length);
		out.write(png);
		out.writeByte(2);
		out.write(new byte[] {0, 0, 8, 8, 8, 0, 8, 8});
	}

	/**
	 * The colour (RGB) at (x, y) of what draw paints on a blank 32 x 32 image.
	 */
	static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}
