/*
 * Keeps one shared pool of UDP sockets, each bound to an ephemeral local port, that callers borrow
 * with getSocket and must hand back with close. The pool limits are read from Configuration when
 * the class initialises, and closePool shuts the whole pool.
 */
package com.fenvovel.udp.client;

import java.net.DatagramSocket;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * This class represents a pool of DatagramSocket object.
 */
public class DatagramSocketPool extends GenericObjectPool {
	final static DatagramSocketPool instance = new DatagramSocketPool();

	public static DatagramSocket getSocket() throws Exception {
		return (DatagramSocket) instance.borrowObject();
	}

	public static void close(DatagramSocket socket) throws Exception {
		instance.returnObject(socket);
	}

	public static void closePool() throws Exception {
		instance.close();
	}

	/**
	 * Each limit is parsed from text. A non-numeric setting, or an exhausted-action value outside
	 * -128..127, throws during class initialisation.
	 */
	DatagramSocketPool() {
		super(new DatagramSocketFactory(), 
			Integer.parseInt(Configuration.getStringProperty("UDPSocketPool.maxActive", "5")),
			Byte.parseByte(Configuration.getStringProperty("UDPSocketPool.whenExhaustedAction", "0")),
			Long.parseLong(Configuration.getStringProperty("UDPSocketPool.maxWait", "100")),
			Integer.parseInt(Configuration.getStringProperty("UDPSocketPool.maxIdle", "5")));
	}

	private static class DatagramSocketFactory extends BasePoolableObjectFactory {
		/**
		 * @see org.apache.commons.pool.BasePoolableObjectFactory#makeObject()
		 */
		public Object makeObject() throws Exception {
			return new DatagramSocket();
		}
		/**
		 * @see org.apache.commons.pool.PoolableObjectFactory#destroyObject(java.lang.Object)
		 */
		public void destroyObject(Object obj) throws Exception {
			// Closes the socket when the pool discards it.
			if (obj != null && obj instanceof DatagramSocket) {
				((DatagramSocket)obj).close();
			}
		}
		/**
		 * @see org.apache.commons.pool.PoolableObjectFactory#validateObject(java.lang.Object)
		 */
		public boolean validateObject(Object obj) {
			// Any non-null object counts as valid; whether the socket is open or closed is not
			// checked.
			return obj != null;
		}
	}
}
