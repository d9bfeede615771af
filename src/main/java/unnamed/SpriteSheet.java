package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Plain holder for a sheet's raw bytes, image and frame tables.
 */
public final class SpriteSheet {

    public byte[] data;
    public Frame[] parts;
    public Image image;
    public Animation[] frames;
    public short flags;
}
