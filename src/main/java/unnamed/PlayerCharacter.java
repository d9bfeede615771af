package unnamed;

/**
 * A player's character placed on a map; its pending map point is pixelX/pixelY (StartMapAction).
 */
public abstract class PlayerCharacter extends BasePlayer
{
}
