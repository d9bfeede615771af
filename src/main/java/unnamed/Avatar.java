/*
 * A player character holding a reference to another as its target; getId returns the inherited id.
 */
package unnamed;

/**
 * A player that can be selected (GameCanvas.selectedAvatar) and that aims at another player, its
 * target (SetTargetAction sends the target's id).
 */
public abstract class Avatar extends PlayerCharacter
{
	public Avatar target;

	public int getId()
	{
		return id;
	}
}
