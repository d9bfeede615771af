/*
 * A plain holder of one mutable amount, with no behaviour of its own.
 */
package unnamed;

/**
 * One amount of a batch that PacketSender.sendBatch sends and then sets back to 0: in the grid
 * game, the chips put on one column.
 */
public final class PacketItem
{
	public int amount;
}
