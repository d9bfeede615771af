/*
 * Adds a name, empty by default, and a layer number to Entity, and builds every such object with
 * the Entity byte argument 0.
 */
package unnamed;

/**
 * A named world object drawn on a layer (effects, actors).
 */
public abstract class GameObject extends Entity
{
	public String name = "";
	public int layer;

	public GameObject()
	{
		super((byte) 0);
	}
}
