/*
 * Loads a bundled image by path, adding the leading slash a bare name lacks (e.g. "a.png" becomes
 * "/a.png"), and gives null when reading fails with an IOException.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads an image bundled with the program; a bare file name is looked up at the resource root.
 */
public final class ImageLoader
{
	public static Image load(String path)
	{
		try
		{
			return Image.createImage(ImageLoader.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path));
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
