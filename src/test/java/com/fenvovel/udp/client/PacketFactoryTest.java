/*
 * Checks that PacketFactory decodes bytes into the packet class chosen by the type number, and
 * creates an instance of the handler class that the settings name for a type and version. The
 * packets come from the PacketsTest builders, and the decoded fields are compared with its
 * field-by-field asserts.
 */
package com.fenvovel.udp.client;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.udp.client.impl.CellTowerPacket;
import com.fenvovel.udp.client.impl.GpsFixPacket;
import com.fenvovel.udp.client.impl.PacketsTest;

import org.junit.Test;

public class PacketFactoryTest {

	/** Named by packet_handler_class_1 in the test settings. */
	public static class NoOpHandler extends PacketHandler {
		public void handlePacket(Packet packet) {
		}
	}

	@Test
	public void newPacketDecodesByType() throws Exception {
		GpsFixPacket fix = PacketsTest.gpsFix();
		Packet decodedFix = PacketFactory.newPacket(1, 1, fix.toBytes());
		assertTrue(decodedFix instanceof GpsFixPacket);
		PacketsTest.assertSameFix(fix, (GpsFixPacket)decodedFix);

		CellTowerPacket cell = PacketsTest.cellTower();
		byte[] cellBytes = cell.toBytes();
		Packet decodedCell = PacketFactory.newPacket(2, 1, cellBytes);
		assertTrue(decodedCell instanceof CellTowerPacket);
		PacketsTest.assertSameCellTower(cell, (CellTowerPacket)decodedCell);

		// An unknown type, and bytes of a known type too short to hold its fields, both give null
		// without throwing.
		assertNull(PacketFactory.newPacket(9, 1, cellBytes));
		assertNull(PacketFactory.newPacket(2, 1, new byte[] {2, 1, 0, 0}));
	}

	@Test
	public void newPacketHandlerCreatesTheConfiguredClass() {
		PacketHandler handler = PacketFactory.newPacketHandler(1, 1);
		assertTrue(handler instanceof NoOpHandler);
		// Each call makes a new handler, and a type with no configured class gives null.
		assertNotSame(handler, PacketFactory.newPacketHandler(1, 1));
		assertNull(PacketFactory.newPacketHandler(2, 1));
	}
}
