/*
 * Maps numeric packet types to Packet and PacketHandler subclasses named in the configuration,
 * then builds instances by reflection. The static initialiser scans every property once. Keys
 * packet_class_<n> and packet_handler_class_<n> register the named class under type n if it
 * extends the matching base. newPacket instantiates the registered class and fills it through
 * Packet.fromBytes, while newPacketHandler returns a fresh handler on each call. Both return null
 * for an unregistered type or a failed creation.
 */
package com.fenvovel.udp.client;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * THis class represents a factory which produces specific packet based on the packet type.
 */
public class PacketFactory {
	/** Logger */
	private final static Logger log = Logger.getLogger(PacketFactory.packetFactoryClass == null ? (packetFactoryClass = classForName("com.fenvovel.udp.client.PacketFactory")) : PacketFactory.packetFactoryClass);

	private final static String PACKET_CLASS_PREFIX = "packet_class_";
	private final static String PACKET_HANDLER_CLASS_PREFIX = "packet_handler_class_";
	static Map packetClassMap = Collections.synchronizedMap(new HashMap());
	/**
	 * This null initialiser runs before the static block below, so the method looked up there is
	 * not overwritten. The block must stay after these field declarations, since it also fills the
	 * maps.
	 */
	static Method fromBytesMethod = null;
	static Map packetHandlerClassMap = Collections.synchronizedMap(new HashMap());
	
	static {
		//Reads data only once.
		readClassDefinitions();
		createFromBytesMethod();
	}
	/**
	 * read all class definitions
	 */
	static final void readClassDefinitions() {
		Properties properties = Configuration.getProperties();
		Set entrys = properties.entrySet();
		Iterator iter = entrys.iterator();
		Map.Entry entry = null;
		String key = null;
		Class clazz = null;
		while (iter.hasNext()) {
			entry = (Map.Entry)iter.next();
			key = String.valueOf(entry.getKey());
			try {
				if (key.startsWith(PACKET_CLASS_PREFIX)) {
					// A name that cannot be loaded is logged and skipped. A class that loads but
					// does not extend Packet is skipped with no log entry.
					clazz = Class.forName(String.valueOf(entry.getValue()));
					if ((packetClass == null ? (packetClass = classForName("com.fenvovel.udp.client.Packet")) : packetClass).isAssignableFrom(clazz)) {
						// The suffix must be a decimal integer: packet_class_7 registers under 7,
						// while a non-numeric suffix throws NumberFormatException out of the
						// static initialiser. Keys packet_class_7 and packet_class_07 both land on
						// 7, and whichever the hash-ordered iteration reaches last wins.
						packetClassMap.put(new Integer(key.substring(PACKET_CLASS_PREFIX.length())), clazz);
						log.debug(new StringBuffer().append("Loaded packet class: ").append(clazz.getName()).toString());
					}
				} else if (key.startsWith(PACKET_HANDLER_CLASS_PREFIX)) {
				    
					clazz = Class.forName(String.valueOf(entry.getValue()));
					if ((packetHandlerClass == null ? (packetHandlerClass = classForName("com.fenvovel.udp.client.PacketHandler")) : packetHandlerClass).isAssignableFrom(clazz)) {
					    packetHandlerClassMap.put(new Integer(key.substring(PACKET_HANDLER_CLASS_PREFIX.length())), clazz);
					    log.debug(new StringBuffer().append("Loaded packet handler class: ").append(clazz.getName()).toString());
					}
				} 
			} catch(ClassNotFoundException ex) {
				log.error(ex, ex);
			}
		}
	}
	/**
	 * create fromBytes method
	 */
	static final void createFromBytesMethod() {

	    try {
		// "[B" is the JVM name for byte[], so this resolves the public fromBytes(byte[]) declared
		// on Packet.
		fromBytesMethod = (packetClass == null ? (packetClass = classForName("com.fenvovel.udp.client.Packet")) : packetClass).getMethod("fromBytes", byteArrayClass == null ? (byteArrayClass = classForName("[B")) : byteArrayClass);
	    } catch (SecurityException ex) {
		log.error(ex, ex);
	    } catch (NoSuchMethodException ex) {
		log.error(ex, ex);
	    }
	}
	/**
	 * Creates a new packet instance.
	 */
	static final Packet createNewPacket(int type, int version, byte[] bytes) {
		Class clazz = (Class)packetClassMap.get(new Integer(type));
		if (clazz != null) {
			try {
				// Requires an accessible no-argument constructor in the subclass, since Packet
				// declares none.
				Packet newPacket = (Packet)clazz.newInstance();
				// Exceptions thrown inside fromBytes, such as IllegalArgumentException for short
				// input, arrive wrapped in InvocationTargetException and end in a logged null
				// result.
				fromBytesMethod.invoke(newPacket, new Object[] {bytes});
				return newPacket;
			} catch (SecurityException ex) {
		        log.error(ex, ex);
			} catch (IllegalArgumentException ex) {
		        log.error(ex, ex);
			} catch (InstantiationException ex) {
		        log.error(ex, ex);
			} catch (IllegalAccessException ex) {
		        log.error(ex, ex);
			} catch (InvocationTargetException ex) {
		        log.error(ex, ex);
			}
		}
		return null;
	}

	/**
	 * Creates a new PacketHandler instance.
	 */
	static final PacketHandler createNewPacketHandler(int type, int version) {
		Class clazz = (Class)packetHandlerClassMap.get(new Integer(type));
		if (clazz != null) {
			try {
				return (PacketHandler)clazz.newInstance();
			} catch (SecurityException ex) {
		        log.error(ex, ex);
			} catch (IllegalArgumentException ex) {
		        log.error(ex, ex);
			} catch (InstantiationException ex) {
		        log.error(ex, ex);
			} catch (IllegalAccessException ex) {
		        log.error(ex, ex);
			}
		}
		return null;
	}

	public final static Packet newPacket(int type, int version, byte[] bytes) {
		return createNewPacket(type, version, bytes);
	}

	public final static PacketHandler newPacketHandler(int type, int version) {
		return createNewPacketHandler(type, version);
	}

	/**
	 * Entries map an Integer type to a Class. Under the synchronized-map contract, callers that
	 * iterate must synchronise on packetClassMap themselves.
	 */
	public static Iterator getPacketDefinitions() {
		return packetClassMap.entrySet().iterator();
	}

	public static Iterator getPacketHandlerDefinitions() {
		return packetHandlerClassMap.entrySet().iterator();
	}

	static Class packetFactoryClass;
	static Class packetClass;
	static Class packetHandlerClass;
	static Class byteArrayClass;

    	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
   	}
}
