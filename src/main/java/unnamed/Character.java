/*
 * Abstract base over CombatActor that only adds a static tileScale, defaulting to 1.
 */
package unnamed;

/**
 * A character of the world (base of the players). tileScale is the world to screen factor
 * (Config.scale) map objects draw with.
 */
public abstract class Character extends CombatActor
{
	public static int tileScale = 1;
}
