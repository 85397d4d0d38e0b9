/*
 * Carries one cell-tower observation as packet type 2, moving its fields to and from a binary
 * stream through readData and writeData, with plain getters and setters in between. The two stream
 * methods share one fixed layout: two ints, six strings, two ints, a long and a final string.
 */
package com.fenvovel.udp.client.impl;

import com.fenvovel.udp.client.Packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class CellTowerPacket extends Packet {
	
	int baseStationLat;
	int baseStationLon;
	String networkCode;
	String countryCode;
	String areaCode;
	String cellId;
	String stationId;
	String signalLevel;
	int userGpsLat;
	int userGpsLon;
	long fixTime;
	String carrier;

	// packet type 2: cell tower
	public CellTowerPacket() {
		super(2);
	}

	public CellTowerPacket(byte[] raw) {
		super(2, raw);
	}

	/**
	 * Reads fields in exactly the order writeData emits them; a field added, removed or moved in
	 * one method must change in the other, or every later field is read from the wrong bytes.
	 */
	protected void readData(DataInputStream is)
		throws IOException {
		baseStationLat = is.readInt();
		baseStationLon = is.readInt();
		// readUTF takes a two-byte length and then that many bytes of modified UTF-8; each string
		// field below uses this layout.
		networkCode = is.readUTF();
		countryCode = is.readUTF();
		areaCode = is.readUTF();
		cellId = is.readUTF();
		stationId = is.readUTF();
		signalLevel = is.readUTF();
		userGpsLat = is.readInt();
		userGpsLon = is.readInt();
		fixTime = is.readLong();
		
		carrier = is.readUTF();
	}

	/**
	 * No null check is made here, so every string field must be set first, since writeUTF rejects
	 * null; a string whose encoding exceeds 65535 bytes fails with UTFDataFormatException.
	 */
	protected void writeData(DataOutputStream out)
		throws IOException {
		// Each int takes four bytes, so the two base station coordinates fill the first eight
		// bytes written here.
		out.writeInt(baseStationLat);
		out.writeInt(baseStationLon);
		out.writeUTF(networkCode);
		out.writeUTF(countryCode);
		out.writeUTF(areaCode);
		out.writeUTF(cellId);
		out.writeUTF(stationId);
		out.writeUTF(signalLevel);
		out.writeInt(userGpsLat);
		out.writeInt(userGpsLon);
		out.writeLong(fixTime);
		out.writeUTF(carrier);
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public int getBaseStationLat() {
		return baseStationLat;
	}

	public void setBaseStationLat(int baseStationLat) {
		this.baseStationLat = baseStationLat;
	}

	public int getBaseStationLon() {
		return baseStationLon;
	}

	public void setBaseStationLon(int baseStationLon) {
		this.baseStationLon = baseStationLon;
	}

	public String getCellId() {
		return cellId;
	}

	public void setCellId(String cellId) {
		this.cellId = cellId;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getNetworkCode() {
		return networkCode;
	}

	public void setNetworkCode(String networkCode) {
		this.networkCode = networkCode;
	}

	public String getSignalLevel() {
		return signalLevel;
	}

	public void setSignalLevel(String signalLevel) {
		this.signalLevel = signalLevel;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public int getUserGpsLat() {
		return userGpsLat;
	}

	public void setUserGpsLat(int userGpsLat) {
		this.userGpsLat = userGpsLat;
	}

	public int getUserGpsLon() {
		return userGpsLon;
	}

	public void setUserGpsLon(int userGpsLon) {
		this.userGpsLon = userGpsLon;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public long getFixTime() {
		return fixTime;
	}

	public void setFixTime(long fixTime) {
		this.fixTime = fixTime;
	}

	/**
	 * Shows only the network code, cell id and base station position; the other fields are left
	 * out.
	 */
	public String toString() {
		return new StringBuffer()
			.append("<celltower net=")
			.append(networkCode)
			.append(" cell=")
			.append(cellId)
			.append(" bslat=")
			.append(baseStationLat)
			.append(" bslon=")
			.append(baseStationLon)
			.append(">").toString();
	}
}
