/*
 * Sets its fields and places itself on the farm as it is constructed.
 */
package unnamed;

/**
 * A thing of kind 4 of the farm's definitions: fixed, never sprayed, the target of items of type 4
 * (ResultAction marks it active).
 */
public class Trap extends TargetUnit
{
	public Trap(int index, byte subType)
	{
		this.index = (byte) index;
		defId = subType;
		type = 4;
		// defId must be set before place, which looks up the definition's cell.
		place(index);
	}
}
