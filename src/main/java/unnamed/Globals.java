/*
 * Holds the static world state that the view, the camera and the world objects read and write: map
 * size, scene and menu numbers, the four effect lists, the room path, the selection, the camera
 * target and the shared images. makeImages has to run before anything draws, so that markerImage
 * and shadow are not null. The lookups search GameView.players first, then the local player, then
 * GameView.missiles. refresh empties the per-room state in place and repaints.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

/**
 * State of the world shared by the view, the camera and the world objects: the map size in cells,
 * the scene and menu numbers, the effect lists of AnimatedSprite, the room path, the selected
 * object and the images every marker and missile draws.
 */
public final class Globals
{
	/** Side of a map cell in world pixels. */
	public static int cellSize = 24;
	/** Size of the current map in cells. */
	public static int mapWidth = 10;
	public static int mapHeight = 10;
	public static int sceneId = -1;
	public static int menuId = -1;
	public static int subMenuId = -1;
	/** The mode of the last zone (packet -93); 68 to 70 draw map objects as whole images. */
	public static int currentMode;
	/** The region of packet -63. */
	public static byte region;
	/** Per scene: -1 centres a map lower than the screen vertically. */
	public static byte[] blockedFlags = new byte[0];
	/** The path of the last room update (TilePoints), or null. */
	public static Vector path;
	/**
	 * The effect lists are final, and refresh empties them in place, so any code holding a
	 * reference to one sees the same Vector cleared.
	 */
	public static final Vector effects = new Vector();
	public static final Vector activatableEffects = new Vector();
	public static final Vector overlayEffects = new Vector();
	public static final Vector groundEffects = new Vector();
	public static Object selectedObject;
	/** An actor the camera keeps in view instead of the local player, or null. */
	public static Actor target;
	/** The tiles of the last NPC map, drawn by tile cells. */
	public static MapRenderer tiles;
	/** What markers and missiles draw; made by makeImages before the world is first drawn. */
	public static Image markerImage;
	public static Image shadow;
	/**
	 * Cache keyed by the decimal string of the ref, so repeated calls to labelForRef for one ref
	 * return the same LabelInfo.
	 */
	private static final Hashtable refLabels = new Hashtable();

	/**
	 * Makes the marker (a yellow diamond) and the shadow (a dark oval) once, and loads the marker
	 * icon when the program bundles one.
	 */
	public static void makeImages()
	{
		// The null check makes the call do nothing after the first time, and the shadow is only
		// ever built together with the marker.
		if (markerImage == null)
		{
			markerImage = makeImage(9, 9, 0xFFFFD040, true);
			shadow = makeImage(12, 4, 0x60000000, false);
			// When the load gives null, markerSprite is left as it was; otherwise the icon becomes
			// square frames whose side is its width.
			Image icon = ImageLoader.load("marker.png");
			if (icon != null)
			{
				MapRenderer.getInstance().markerSprite = new ImageStrip(icon, icon.getWidth(), icon.getWidth());
			}
		}
	}

	/**
	 * A plain image of the given colour: a diamond, or a filled oval.
	 */
	private static Image makeImage(int w, int h, int argb, boolean diamond)
	{
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				// Doubled offsets from the centre, measured to pixel centres so both odd and even
				// sizes stay symmetric; for w = 9, x = 0 gives dx = -8 and x = 4 gives 0.
				int dx = 2 * x + 1 - w;
				int dy = 2 * y + 1 - h;
				// The diamond test uses w as its radius, so it is a full diamond only when w
				// equals h, as for the 9x9 marker: (4,0) gives 0 + 8 <= 9 and is inside, while
				// corner (0,0) gives 16 and is outside. The oval test is the ellipse equation
				// multiplied by w²h² to stay in integers; for the 12x4 shadow, corner (0,0) gives
				// 3232 > 2304 and is outside.
				boolean inside = diamond ? Math.abs(dx) + Math.abs(dy) <= w : dx * dx * h * h + dy * dy * w * w <= w * w * h * h;
				// Pixels outside the shape get 0, which is fully transparent.
				pixels[y * w + x] = inside ? argb : 0;
			}
		}
		// The true flag keeps the alpha channel, so the shadow's 0x60 alpha draws translucent.
		return Image.createRGBImage(pixels, w, h, true);
	}

	/**
	 * Where a custom map object draws from: the whole image of that id (packet -98), no offset.
	 */
	public static LabelInfo labelForRef(int ref)
	{
		LabelInfo label = (LabelInfo) refLabels.get(String.valueOf(ref));
		if (label == null)
		{
			// Built once per ref and then cached, with the ref passed in every id position.
			label = new LabelInfo(ref, ref, 0, 0, ref);
			refLabels.put(String.valueOf(ref), label);
		}
		return label;
	}

	/**
	 * A player of the room, or the local player, by id; null when none has it.
	 */
	public static GamePlayer findPlayer(int id)
	{
		Vector players = GameView.players;
		for (int i = 0; i < players.size(); i++)
		{
			GamePlayer player = (GamePlayer) players.elementAt(i);
			if (player.id == id)
			{
				return player;
			}
		}
		// The room list is searched first, so a room entry with the local player's id wins; the
		// local player is checked last and may be null.
		return GameMidlet.player != null && GameMidlet.player.id == id ? GameMidlet.player : null;
	}

	/**
	 * A player or a missile of the room by id.
	 */
	public static Actor findActor(int id)
	{
		// Players take precedence over missiles when the two share an id.
		GamePlayer player = findPlayer(id);
		if (player != null)
		{
			return player;
		}
		Vector missiles = GameView.missiles;
		for (int i = 0; i < missiles.size(); i++)
		{
			Actor missile = (Actor) missiles.elementAt(i);
			if (missile.id == id)
			{
				return missile;
			}
		}
		return null;
	}

	/**
	 * The unit an effect follows: an actor of the room.
	 */
	public static Actor findUnit(int id)
	{
		return findActor(id);
	}

	/**
	 * Takes a missile that has arrived out of the room.
	 */
	public static void release(Missile missile)
	{
		// Removes the first element equal to the missile; it does nothing if the missile is
		// absent.
		GameView.missiles.removeElement(missile);
	}

	/**
	 * Whether a point (world pixels) lies in the town area, the band where TownBuilding places
	 * buildings: from 3 cells past the left margin to 2 cells before the right margin, y 72 to 168.
	 */
	public static boolean isInTown(int x, int y)
	{
		// With cellSize 24, mapWidth 10 and both margins 0, x must be in [72, 192) and y in [72,
		// 168); the y band is fixed in pixels, so 72 + 4 * cellSize only ends at 168 while
		// cellSize is 24.
		return x >= cellSize * (3 + World.marginLeft) && x < cellSize * (mapWidth - World.marginRight - 2) && y >= 72 && y < 72 + 4 * cellSize;
	}

	/**
	 * The region of packet -63, shown in the view's status line.
	 */
	public static void setRegion(byte value)
	{
		region = value;
		GameView.getInstance().addLine(Strings.locationLabel + value);
	}

	/**
	 * Drops the effects, the path, the selection and the camera target, and repaints.
	 */
	public static void refresh()
	{
		effects.removeAllElements();
		activatableEffects.removeAllElements();
		overlayEffects.removeAllElements();
		groundEffects.removeAllElements();
		path = null;
		selectedObject = null;
		target = null;
		// Repaints only after all the state is cleared, so the next frame draws none of it.
		GameCanvas.refresh();
	}
}
