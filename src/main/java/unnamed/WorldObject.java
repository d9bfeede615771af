/*
 * Adds only state to Actor; the fields start at zero and null.
 */
package unnamed;

/**
 * A thing of the farm that can be sprayed (CollectAction): its fill level in percent (100 full)
 * and the label that rises over it.
 */
public abstract class WorldObject extends Actor
{
	public int fillLevel;
	public FloatingText label;
}
