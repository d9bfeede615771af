package unnamed;

/**
 * Second name of PacketHandler2: a scene or game that receives the packets.
 */
public interface PacketListener extends PacketHandler2
{
}
