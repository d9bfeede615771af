package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// Packet envelope: a type byte plus either an output stream to write
// parameters into or an input stream to read them from.
public final class PacketBuffer {

	// ######################################################
	// ############## fields
	// ######################################################

	// Packet type byte.
	public byte type;

	// outgoing packet buffer
	private ByteArrayOutputStream outBuffer = null;
	private DataOutputStream dataOut = null;

	// incoming packet buffer
	private ByteArrayInputStream inBuffer = null;
	private DataInputStream dataIn = null;

	// ######################################################
	// ############## ctor
	// ######################################################

	public PacketBuffer () {

	}

	/**
	 * Outbound only. dataIn stays null here, and on the inbound constructor outBuffer and dataOut
	 * stay null. getBytes therefore throws NullPointerException on any buffer not built this way.
	 */
	public PacketBuffer (byte type) {
		// Outbound constructor: parameters are written into dataOut.
		this.type = type;
		outBuffer = new ByteArrayOutputStream();
		dataOut = new DataOutputStream(outBuffer);
	}

	public PacketBuffer (byte type, byte[] packet) {
		// Inbound constructor: wraps the payload so parameters can be
		// read via dataIn.
		this.type = type;
		inBuffer = new ByteArrayInputStream(packet);
		dataIn = new DataInputStream(inBuffer);
	}

	// ######################################################
	// ############## public API
	// ######################################################

	public final byte[] getBytes () {
		// toByteArray returns a new array holding every byte written so far. Later writes do not
		// change an array already returned.
		return outBuffer.toByteArray();
	}

	public final DataInputStream getDataIn () {
		return dataIn;
	}

	public final DataOutputStream getDataOut () {
		return dataOut;
	}

	/**
	 * Closes whichever stream this buffer has and ignores close errors. getBytes still works
	 * afterwards, because closing a ByteArrayOutputStream has no effect.
	 */
	public final void closeStreams () {
		try {
			if (dataIn != null) {
				dataIn.close();
			}

			if (dataOut != null) {
				dataOut.close();
			}
		}
		catch (IOException e) {
		}
	}
}
