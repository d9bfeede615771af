/*
 * Builds the bytes that tests feed to the client as server packets. png makes a small RGB PNG
 * whose left half is one colour and right half another. chunk frames each part of it as length,
 * type, data and CRC-32. record writes one full record into the inherited out stream, embedding a
 * 16 x 8 red and blue PNG, so a caller writes records and then sends the packet. pixel reads one
 * pixel back as 0xRRGGBB, so tests can check which half of a decoded picture they see.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.microedition.lcdui.Image;

/** Test support: builds server packets, the PNGs and records they carry, and reads pixels. */
final class AssetsPackets extends ServerPacket
{

	/** A w x h RGB PNG, its left half one colour, its right half another. */
	static byte[] png(int w, int h, int left, int right) throws IOException
	{
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DataOutputStream z = new DataOutputStream(new DeflaterOutputStream(raw));
		// Each image row is one filter byte plus three bytes per pixel: for w = 16 a row is 49
		// bytes, and the loop writes h such rows back to back.
		for (int i = 0; i < h * (w * 3 + 1); i++)
		{
			int x = i % (w * 3 + 1);
			// x counts from 1 after the filter byte. For w = 16 the limit is 25, so bytes 1 to 24
			// (pixels 0 to 7) take left and pixel 8 onward take right.
			int c = x < w * 3 / 2 + 1 ? left : right;
			// Writes filter type 0 at each row start; otherwise it shifts by 16, 8 or 0 for red,
			// green or blue, and write keeps only the low 8 bits.
			z.write(x == 0 ? 0 : c >> 16 - (x - 1) % 3 * 8);
		}
		// Closing finishes the deflate stream, so raw holds complete zlib data before it is copied
		// into IDAT.
		z.close();
		ByteArrayOutputStream file = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(file);
		out.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
		// Width and height are written as four big-endian bytes with only the low byte set, so w
		// and h must be below 256; then come bit depth 8 and colour type 2 (truecolour RGB).
		chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return file.toByteArray();
	}

	/**
	 * The length counts only data. The CRC covers type and data but not the length, and the cast
	 * keeps the low 32 bits of the CRC value.
	 */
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

	/** A record as ImageDrawer.decodeRecords reads it: 16 x 8 picture, frames red then blue. */
	void record(int id, String name, int kind, int group, int team, int parent, int money, int gold)
			throws IOException
	{
		out.writeShort(id);
		out.writeUTF(name);
		out.write(new byte[] {(byte) kind, (byte) group, (byte) team});
		out.writeShort(parent);
		out.writeInt(money);
		out.writeInt(gold);
		out.write(new byte[] {7, 0, -4, -8});
		byte[] png = png(16, 8, 0xFF0000, 0x0000FF);
		// The picture is prefixed with its byte length as a short, then written whole.
		out.writeShort(png.length);
		out.write(png);
		out.write(new byte[] {2, 0, 0, 8, 8, 8, 0, 8, 8});
	}

	/**
	 * getRGB yields ARGB; the mask drops alpha so the result compares directly with the colours
	 * passed to png.
	 */
	static int pixel(Image image, int x, int y)
	{
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}
