/*
 * Carries one GPS fix as packet type 1, moving position, heading, speed, a fix time and three
 * identifier strings to and from a binary stream. writeData and readData share one fixed order,
 * and writeData sends any null string as an empty one, so a null field reads back as an empty
 * string.
 */
package com.fenvovel.udp.client.impl;

import com.fenvovel.udp.client.Packet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class GpsFixPacket extends Packet {
	int latitude;
	int longitude;
	int heading;
	int speed;
	String trafficId;
	long fixTime;
	String trackId;
	String source;

	// packet type 1: GPS fix
	public GpsFixPacket() {
		super(1);
	}

	public GpsFixPacket(byte[] raw) {
		super(1, raw);
	}

	/**
	 * Mirrors writeData's order: two ints, two unsigned shorts, a string, a long and two strings.
	 */
	protected void readData(DataInputStream is)
		throws IOException {
		latitude = is.readInt();
		longitude = is.readInt();
		// Heading and speed each come from two bytes read as unsigned, so they arrive in the range
		// 0 to 65535.
		heading = is.readUnsignedShort();
		speed = is.readUnsignedShort();
		trafficId = is.readUTF();
		fixTime = is.readLong();
		trackId = is.readUTF();
		source = is.readUTF();
	}

	protected void writeData(DataOutputStream out)
		throws IOException {
		out.writeInt(latitude);
		out.writeInt(longitude);
		// writeShort keeps only the low 16 bits: a heading of 70000 is sent as 4464, and -1 reads
		// back as 65535.
		out.writeShort(heading);
		out.writeShort(speed);
		out.writeUTF(trafficId != null ? trafficId : "");
		out.writeLong(fixTime);
		out.writeUTF(trackId != null ? trackId:"");
		out.writeUTF(source != null ? source : "");
	}

	public long getFixTime() {
		return fixTime;
	}

	public void setFixTime(long fixTime) {
		this.fixTime = fixTime;
	}

	public int getHeading() {
		return heading;
	}

	public void setHeading(int heading) {
		this.heading = heading;
	}

	public int getLatitude() {
		return latitude;
	}

	public void setLatitude(int latitude) {
		this.latitude = latitude;
	}

	public int getLongitude() {
		return longitude;
	}

	public void setLongitude(int longitude) {
		this.longitude = longitude;
	}

	public String getTrackId() {
		return trackId;
	}
	
	public void setTrackId(String trackId) {
		// Null becomes an empty string here, as in setSource; setTrafficId stores null as given,
		// and writeData then sends it as empty.
		this.trackId = trackId != null ? trackId : "";
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source != null ? source : "";
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setTrafficId(String trafficId) {
		this.trafficId = trafficId;
	}
	
	public String getTrafficId() {
		return trafficId;
	}	

	public String toString() {
		return new StringBuffer().append("<fix lat=").append(latitude).append(" lon=").append(longitude).append(" speed=").append(speed).append(" tid=").append(trafficId).append(" heading=").append(heading).append(" time=").append(fixTime).append(" trackId=").append(trackId).append(" src=").append(source).append(">").toString();
	}
}
