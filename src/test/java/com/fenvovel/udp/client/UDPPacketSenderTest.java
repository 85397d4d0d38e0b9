/*
 * Tests UDPPacketSender and DatagramSocketPool against real sockets. The first test binds a
 * receiver at the configured host and port and compares the datagram it gets with the bytes sent.
 * The second borrows sockets until the pool refuses, then returns them and borrows again.
 */
package com.fenvovel.udp.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.NoSuchElementException;

import com.fenvovel.udp.client.impl.PacketsTest;

import org.junit.Test;

public class UDPPacketSenderTest {

	@Test
	public void sendDeliversThePacketBytesToTheConfiguredReceiver() throws Exception {
		InetAddress host = InetAddress.getByName(Configuration.getStringProperty("UDPReceiver.host", null));
		// This binds the address the sender targets, so that port must be free while the test
		// runs.
		DatagramSocket receiver = new DatagramSocket(Configuration.getIntProperty("UDPReceiver.port", 0), host);
		try {
			// The timeout makes receive fail after 5 s instead of blocking forever when nothing
			// arrives.
			receiver.setSoTimeout(5000);
			byte[] bytes = PacketsTest.gpsFix().toBytes();
			assertTrue(UDPPacketSender.send(bytes));
			// 65535 covers the largest UDP payload, and only the first getLength bytes are
			// compared.
			DatagramPacket received = new DatagramPacket(new byte[65535], 65535);
			receiver.receive(received);
			assertTrue(Arrays.equals(bytes, Arrays.copyOf(received.getData(), received.getLength())));
		} finally {
			receiver.close();
		}
	}

	@Test
	public void poolLendsAndTakesBackSocketsAndFailsWhenExhausted() throws Exception {
		DatagramSocket first = DatagramSocketPool.getSocket();
		DatagramSocket second = DatagramSocketPool.getSocket();
		try {
			// With two sockets lent, a third request must throw NoSuchElementException, so the
			// test settings cap active sockets at two.
			DatagramSocketPool.getSocket();
			fail("lent more than UDPSocketPool.maxActive sockets");
		} catch (NoSuchElementException expected) {
		} finally {
			DatagramSocketPool.close(second);
			DatagramSocketPool.close(first);
		}
		assertEquals(0, DatagramSocketPool.instance.getNumActive());
		DatagramSocket again = DatagramSocketPool.getSocket();
		// Returned sockets are reused: second went back first and first went back last, and the
		// next borrow hands out first.
		assertSame(first, again);
		DatagramSocketPool.close(again);
	}
}
