// An example of the library's use: builds a GPS fix and a cell tower packet and sends each over UDP.
// Run after the build, with stubs/UDPReceiver.java running in another terminal:
// java -cp "target/classes:target/dependency/*" examples/SendPackets.java

import org.apache.log4j.BasicConfigurator;

import com.fenvovel.udp.client.UDPPacketSender;
import com.fenvovel.udp.client.impl.CellTowerPacket;
import com.fenvovel.udp.client.impl.GpsFixPacket;

public class SendPackets {
	public static void main(String[] args) throws Exception {
		// Gives log4j a console appender; without it log4j 1.x only warns that no appenders were
		// found, and the library's log lines are lost.
		BasicConfigurator.configure();

		GpsFixPacket fix = new GpsFixPacket();
		fix.setLatitude(52520008);
		fix.setLongitude(13404954);
		fix.setHeading(90);
		fix.setSpeed(42);
		fix.setTrafficId("T-17");
		fix.setFixTime(System.currentTimeMillis());
		fix.setTrackId("track-9");
		fix.setSource("gps");

		// writeData cannot write a null String, so every String field is set.
		CellTowerPacket cell = new CellTowerPacket();
		cell.setBaseStationLat(48856613);
		cell.setBaseStationLon(2352222);
		cell.setNetworkCode("01");
		cell.setCountryCode("208");
		cell.setAreaCode("7A1");
		cell.setCellId("33210");
		cell.setStationId("st-4");
		cell.setSignalLevel("-71");
		cell.setUserGpsLat(48857000);
		cell.setUserGpsLon(2351000);
		cell.setFixTime(System.currentTimeMillis());
		cell.setCarrier("Orange");

		// Prints the boolean that send returns; UDPPacketSenderTest expects true when the bytes
		// went out.
		System.out.println(fix + " sent: " + UDPPacketSender.send(fix.toBytes()));
		System.out.println(cell + " sent: " + UDPPacketSender.send(cell.toBytes()));
		// Called once, after the last send.
		UDPPacketSender.close();
	}
}
