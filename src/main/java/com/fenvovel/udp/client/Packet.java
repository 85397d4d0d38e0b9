/*
 * Base for packets that serialise to and from bytes: a three-byte header of type, version and a
 * zero marker, then the subclass body. toBytes writes the header and then calls writeData on a
 * fresh buffer. fromBytes reads the header and then calls readData in the same order, so the two
 * hooks must agree on field order.
 */
package com.fenvovel.udp.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

/**
 * This class represents a packet.
 * All UPD packet classes have to extend this class.
 */
public abstract class Packet {
	/** Logger */
	protected final static Logger log = Logger.getLogger(Packet.packetClass == null ? (packetClass = classForName("com.fenvovel.udp.client.Packet")) : Packet.packetClass);

	private static final byte HEADER_MARKER_BYTE = 0;
	private static final int DEFAULT_VERSION = 1;

	protected int type;
	protected int version = DEFAULT_VERSION;

	public Packet(int type) {
		this(type, DEFAULT_VERSION);
	}

	public Packet(int type, int version) {
		this.type = type;
		this.version = version;
	}

	public Packet(int type, byte[] bytes) {
		this(type, DEFAULT_VERSION, bytes);
	}

	/**
	 * fromBytes runs here, so readData executes before any subclass constructor body or field
	 * initialiser. The header read from bytes also replaces the type and version just set.
	 */
	public Packet(int type, int version, byte[] bytes) {
		this.type = type;
		this.version = version;
		fromBytes(bytes);
	}

	public int getType() {
		return this.type;
	}

	public int getVersion() {
		return this.version;
	}

	public final void fromBytes(byte[] bytes) {
		if (bytes == null || bytes.length == 0) {
			throw new IllegalArgumentException("Invalid byte array");
		}
		DataInputStream dataIn = null;
		try {
			log.debug(new StringBuffer().append("Received total: ").append(bytes.length).append(" bytes").toString());
			dataIn = new DataInputStream(new ByteArrayInputStream(bytes));
			readHeaders(dataIn);
			readData(dataIn);
		} catch(IOException ex) {
			// Truncated input surfaces here: with a two-byte array, the marker readByte hits end
			// of stream, and the resulting EOFException is rethrown as IllegalArgumentException.
			throw new IllegalArgumentException(ex.getMessage());
		} finally {
			closeStream(dataIn);
		}
	}

	public final byte[] toBytes() throws IOException {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		DataOutputStream dataOut = null;
		try {
			dataOut = new DataOutputStream(byteOut);
			writeHeaders(dataOut);
			writeData(dataOut);
			return byteOut.toByteArray();
		} finally {
			closeStream(dataOut);
			closeStream(byteOut);
		}
	}

	private final void readHeaders(DataInputStream in) throws IOException {
		// Each header field is one signed byte, so only values -128..127 round-trip. Writing type
		// 200 stores its low eight bits, and reading them back gives -56.
		type = in.readByte();
		version = in.readByte();
		// The marker's value is read but not checked.
		in.readByte();//marker
	}

	private final void writeHeaders(DataOutputStream out) throws IOException {
		out.writeByte(type);
		out.writeByte(version);
		out.writeByte(HEADER_MARKER_BYTE);
	}

	protected static void closeStream(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException ex) {
				log.error("Unable to close input stream.", ex);
			}
		}
	}

	protected static void closeStream(OutputStream out) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException ex) {
				log.error("Unable to close output stream", ex);
			}
		}
	}

	protected abstract void readData(DataInputStream in) throws IOException;

	protected abstract void writeData(DataOutputStream out) throws IOException;

	static Class packetClass;

    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch(ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}
