/*
 * Adds only the shown name, empty until set, to Character.
 */
package unnamed;

/**
 * A player as the server names it: displayName is the name shown to others.
 */
public abstract class BasePlayer extends Character
{
	public String displayName = "";
}
