/*
 * Builds small outgoing packets directly. Each method creates a fresh PacketBuffer with a type
 * code, writes its byte fields, sends it over the connection captured when the lazily made
 * singleton was built, and closes the buffer's streams. Write errors are ignored, so the packet is
 * still sent with whatever was written.
 */
package unnamed;

import java.util.Vector;

public final class PacketSender {
	
	private static PacketSender instance;
	
	private ServerConnection connection = ServerConnection.getInstance();
	
	public static PacketSender getInstance() {
		if (instance == null) {
			return instance = new PacketSender();
		}
		return instance;
	}
	
	/**
	 * Unlike ServerCommandSender.writeHeader, group and room come from the caller. Each item's
	 * amount is written and then reset to zero, so calling again without setting new amounts sends
	 * zeros.
	 */
	public final void sendBatch(Vector items, byte group, byte room) {
		PacketBuffer p = new PacketBuffer((byte) 21);
		try {
			p.getDataOut().writeByte(group);
			p.getDataOut().writeByte(room);
			if (items.size() > 0) {
				for (int i = 0; i < items.size(); ++i) {
					PacketItem item = (PacketItem) items.elementAt(i);
					p.getDataOut().writeByte(item.amount);
					item.amount = 0;
				}
			}
		}
		catch (Exception e) {
		}
		connection.send(p);
		p.closeStreams();
	}
	
	public final void sendQuad(byte a, byte b, byte c, byte d) {
		PacketBuffer packet = new PacketBuffer((byte) 65);
		
		try {
			packet.getDataOut().writeByte(a);
			packet.getDataOut().writeByte(b);
			packet.getDataOut().writeByte(c);
			packet.getDataOut().writeByte(d);
		}
		catch (Exception e) {
		}
		
		this.connection.send(packet);
		
		packet.closeStreams();
	}
	
	public final void sendPair(byte a, byte b) {
		PacketBuffer p = new PacketBuffer((byte) 49);
		try {
			p.getDataOut().writeByte(a);
			p.getDataOut().writeByte(b);
		}
		catch (Exception e) {
		}
		this.connection.send(p);
		p.closeStreams();
	}
}
