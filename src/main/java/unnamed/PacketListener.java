/*
 * Declares the single callback through which each decoded packet reaches a handler.
 */
package unnamed;

/**
 * Receives each decoded packet. Implementations branch on packet.type.
 */
public interface PacketListener {

    void handlePacket(PacketBuffer packet);
}
