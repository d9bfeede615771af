/*
 * Single shared index with no bounds checks of its own; it starts at zero.
 */
package unnamed;

/**
 * Position of StepSequence in ConfigStore.players: the next player whose id it queues.
 */
public final class Cursor
{
	public static int index;
}
