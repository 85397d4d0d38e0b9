/*
 * Round-trip tests for GpsFixPacket and CellTowerPacket. Each builder fills every field with a
 * fixed value, toBytes encodes it, the byte-array constructor decodes it, and the assert helpers
 * compare every getter. The builders and helpers are public and static so that PacketFactoryTest
 * can reuse them. The last test checks that fromBytes rejects null, empty and truncated input.
 */
package com.fenvovel.udp.client.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

public class PacketsTest {

	/**
	 * The negative longitude, heading 270 and speed 65000 make the round trip cover signed numbers
	 * and values wider than one byte.
	 */
	public static GpsFixPacket gpsFix() {
		GpsFixPacket fix = new GpsFixPacket();
		fix.setLatitude(52520008);
		fix.setLongitude(-13404954);
		fix.setHeading(270);
		fix.setSpeed(65000);
		fix.setTrafficId("T-17");
		fix.setFixTime(1765540800123L);
		fix.setTrackId("track-9");
		fix.setSource("gps");
		return fix;
	}

	/**
	 * The two negative longitudes cover sign handling in the cell tower coordinates as well.
	 */
	public static CellTowerPacket cellTower() {
		CellTowerPacket cell = new CellTowerPacket();
		cell.setBaseStationLat(48856613);
		cell.setBaseStationLon(-2352222);
		cell.setNetworkCode("01");
		cell.setCountryCode("208");
		cell.setAreaCode("7A1");
		cell.setCellId("33210");
		cell.setStationId("st-4");
		cell.setSignalLevel("-71");
		cell.setUserGpsLat(48857000);
		cell.setUserGpsLon(-2351000);
		cell.setFixTime(1765540800456L);
		cell.setCarrier("Orange");
		return cell;
	}

	/**
	 * Compares every getter, so a field that encoding or decoding drops or changes fails here.
	 */
	public static void assertSameFix(GpsFixPacket expected, GpsFixPacket actual) {
		assertEquals(expected.getLatitude(), actual.getLatitude());
		assertEquals(expected.getLongitude(), actual.getLongitude());
		assertEquals(expected.getHeading(), actual.getHeading());
		assertEquals(expected.getSpeed(), actual.getSpeed());
		assertEquals(expected.getTrafficId(), actual.getTrafficId());
		assertEquals(expected.getFixTime(), actual.getFixTime());
		assertEquals(expected.getTrackId(), actual.getTrackId());
		assertEquals(expected.getSource(), actual.getSource());
	}

	public static void assertSameCellTower(CellTowerPacket expected, CellTowerPacket actual) {
		assertEquals(expected.getBaseStationLat(), actual.getBaseStationLat());
		assertEquals(expected.getBaseStationLon(), actual.getBaseStationLon());
		assertEquals(expected.getNetworkCode(), actual.getNetworkCode());
		assertEquals(expected.getCountryCode(), actual.getCountryCode());
		assertEquals(expected.getAreaCode(), actual.getAreaCode());
		assertEquals(expected.getCellId(), actual.getCellId());
		assertEquals(expected.getStationId(), actual.getStationId());
		assertEquals(expected.getSignalLevel(), actual.getSignalLevel());
		assertEquals(expected.getUserGpsLat(), actual.getUserGpsLat());
		assertEquals(expected.getUserGpsLon(), actual.getUserGpsLon());
		assertEquals(expected.getFixTime(), actual.getFixTime());
		assertEquals(expected.getCarrier(), actual.getCarrier());
	}

	@Test
	public void gpsFixRoundTrip() throws Exception {
		GpsFixPacket fix = gpsFix();
		byte[] bytes = fix.toBytes();
		// Encoded bytes start with type 1, version 1 and then a zero byte; these are the type and
		// version that PacketFactoryTest passes to newPacket.
		assertEquals("[1, 1, 0]", Arrays.toString(Arrays.copyOf(bytes, 3)));
		assertSameFix(fix, new GpsFixPacket(bytes));

		// A fresh fix with no setters called still encodes, and its three Strings decode as empty
		// strings.
		GpsFixPacket empty = new GpsFixPacket();
		GpsFixPacket decoded = new GpsFixPacket(empty.toBytes());
		assertEquals("", decoded.getTrafficId());
		assertEquals("", decoded.getTrackId());
		assertEquals("", decoded.getSource());
	}

	@Test
	public void cellTowerRoundTrip() throws Exception {
		CellTowerPacket cell = cellTower();
		byte[] bytes = cell.toBytes();
		assertEquals("[2, 1, 0]", Arrays.toString(Arrays.copyOf(bytes, 3)));
		CellTowerPacket decoded = new CellTowerPacket(bytes);
		// After decoding, getType reports the same type 2 that led the bytes.
		assertEquals(2, decoded.getType());
		assertSameCellTower(cell, decoded);
	}

	@Test
	public void fromBytesRejectsNullEmptyAndTruncatedBytes() throws Exception {
		byte[] full = cellTower().toBytes();
		// Every case must throw IllegalArgumentException; cutting a single byte off a valid
		// encoding is enough for rejection.
		byte[][] bad = { null, new byte[0], Arrays.copyOf(full, full.length - 1) };
		for (int i = 0; i < bad.length; i++) {
			try {
				new CellTowerPacket().fromBytes(bad[i]);
				// The index in the message shows which input, null, empty or truncated, was
				// accepted.
				fail("accepted bad bytes #" + i);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
