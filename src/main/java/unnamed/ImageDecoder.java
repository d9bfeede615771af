/*
 * Static helpers: decode and crop make images from received bytes or from a sheet, giving null for
 * a missing sheet or for bytes that are not an image, and the number helpers share one Random.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Turns received PNG bytes into images and cuts images out of sheets; also the small number helpers
 * (absolute value, random numbers) the drawing code shares.
 */
public final class ImageDecoder
{
	private static final Random random = new Random();

	/**
	 * The image of PNG bytes, or null when the bytes are not an image.
	 */
	public static Image decode(byte[] data)
	{
		if (data == null || data.length == 0)
		{
			return null;
		}
		try
		{
			return Image.createImage(data, 0, data.length);
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	/**
	 * The w x h region at (x, y) of the sheet as an image of its own, or null without a sheet.
	 */
	public static Image crop(int x, int y, int w, int h, Image sheet)
	{
		if (sheet == null)
		{
			return null;
		}
		return Image.createImage(sheet, x, y, w, h, 0);
	}

	public static int abs(int value)
	{
		return value < 0 ? -value : value;
	}

	public static int absValue(int value)
	{
		return abs(value);
	}

	/**
	 * A random number from 0 to n - 1.
	 */
	public static int random(int n)
	{
		// The unsigned shift clears the sign bit, so the remainder is never negative. An n of 0 or
		// less gives 0, and e.g. n = 6 gives 0 to 5.
		return n <= 0 ? 0 : (random.nextInt() >>> 1) % n;
	}

	public static int randomInt(int n)
	{
		return random(n);
	}
}
