package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Plain holder for a sheet's raw bytes, image and frame tables.
 */
public final class SpriteSheet {

    public byte[] data;
    public Frame[] parts;
    public Image image;
    public Frame[] frames;
    public short flags;
    /** Id the sheet is found by (ImageDrawer.findSheet). */
    public byte id;
}
