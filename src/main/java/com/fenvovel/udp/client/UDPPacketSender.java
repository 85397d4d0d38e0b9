/*
 * Sends a ready-made byte array as one UDP datagram to a host and port read from Configuration at
 * class load. Each call borrows a pooled socket and returns it to the pool afterwards.
 */
package com.fenvovel.udp.client;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.apache.log4j.Logger;

/**
 * This class represents a sender to send packet data through UDP.
 */
public class UDPPacketSender {
	private final static Logger log = Logger.getLogger(UDPPacketSender.udpPacketSenderClass == null ? (udpPacketSenderClass = classForName("com.fenvovel.udp.client.UDPPacketSender")) : UDPPacketSender.udpPacketSenderClass);

	private final static String KEY_PORT = "UDPReceiver.port";
	private final static String KEY_HOST = "UDPReceiver.host";

	private final static int DEFAULT_PORT = 10837;
	private final static int DEFAULT_PACKET_SIZE = 128;
	
	private static final int port = Configuration.getIntProperty(KEY_PORT, DEFAULT_PORT);
	/**
	 * With no UDPReceiver.host setting, host is null, and InetAddress.getByName resolves null to
	 * the loopback address.
	 */
	private static final String host = Configuration.getStringProperty(KEY_HOST, null);

	public static boolean send(byte[] bytes) {
		DatagramSocket socket = null;
		try {
			InetAddress receiverAddress = InetAddress.getByName(host);
			socket = DatagramSocketPool.getSocket();

			DatagramPacket packet = new DatagramPacket(new byte[DEFAULT_PACKET_SIZE], DEFAULT_PACKET_SIZE);
			// setData replaces the 128-byte buffer, so the datagram carries exactly bytes.length
			// bytes: 13 for a 3-byte header plus 10 body bytes.
			packet.setData(bytes, 0, bytes.length);
			packet.setAddress(receiverAddress);
			packet.setPort(port);
			socket.send(packet);
			return true;
		} catch(Throwable ex) {
			log.error(ex, ex);
			return false;
		} finally {
			try {
				if (socket != null) {
					DatagramSocketPool.close(socket);
				}
			} catch(Exception ex) {
				log.error(ex, ex);
			}
		}
	}

	public static void close() throws Exception {
		DatagramSocketPool.closePool();
	}

	static Class udpPacketSenderClass;

    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch(ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}
