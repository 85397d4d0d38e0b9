// Stand-in for the remote UDP receiver that UDPPacketSender sends to; not part of the library.
// It binds to UDPReceiver.host:UDPReceiver.port from the settings and prints each packet it decodes.
// Run after the build: java -cp "target/classes:target/dependency/*" stubs/UDPReceiver.java

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import org.apache.log4j.BasicConfigurator;

import com.fenvovel.udp.client.Configuration;
import com.fenvovel.udp.client.Packet;
import com.fenvovel.udp.client.PacketFactory;

public class UDPReceiver {
	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		InetAddress host = InetAddress.getByName(Configuration.getStringProperty("UDPReceiver.host", null));
		int port = Configuration.getIntProperty("UDPReceiver.port", 10837);
		DatagramSocket socket = new DatagramSocket(port, host);
		System.out.println(new StringBuffer().append("Listening on ").append(host).append(":").append(port).append(" (Ctrl-C stops)").toString());
		DatagramPacket datagram = new DatagramPacket(new byte[65535], 65535);
		while (true) {
			datagram.setLength(65535);
			socket.receive(datagram);
			byte[] bytes = Arrays.copyOf(datagram.getData(), datagram.getLength());
			if (bytes.length < 2) {
				System.out.println(new StringBuffer().append("Received ").append(bytes.length).append(" bytes: too short for a type and a version, skipped").toString());
				continue;
			}
			Packet packet = PacketFactory.newPacket(bytes[0], bytes[1], bytes);
			System.out.println(new StringBuffer().append("Received ").append(bytes.length).append(" bytes: ")
				.append(packet != null ? packet.toString() : "packet of type " + bytes[0] + " could not be decoded").toString());
		}
	}
}
