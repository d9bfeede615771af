package unnamed;

/**
 * Receives each decoded packet. Implementations branch on packet.type.
 */
public interface PacketHandler2 {

    void handlePacket(PacketBuffer packet);
}
