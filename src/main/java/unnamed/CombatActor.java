/*
 * Adds fight values to Actor. stats holds two numbers, and the two methods set the hit points and
 * restart an animation.
 */
package unnamed;

/**
 * An actor with hit points and the values of the field game of FieldGamePacketHandler: its speed, attack
 * range, energy, wait time and its offset from its base position. stats[0] is the hit points,
 * stats[1] the experience.
 */
public abstract class CombatActor extends Actor
{
	public final int[] stats = new int[2];
	public int speed;
	public int attackRange;
	public int energy;
	public int waitTime;
	public int offsetX;
	/** Ticks since the current animation started. */
	public int frame;

	/**
	 * Sets the hit points; they never go below 0.
	 */
	public void setHp(int hp)
	{
		// For example, -5 becomes 0, and any non-negative value is kept as it is.
		stats[0] = hp < 0 ? 0 : hp;
	}

	/**
	 * Starts the animation with the given number from its first frame.
	 */
	public void startAnim(int anim)
	{
		animation = (byte) anim;
		// Resetting frame restarts timing from the first frame, even when the same animation is
		// set again.
		frame = 0;
	}
}
