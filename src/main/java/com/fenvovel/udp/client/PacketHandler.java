package com.fenvovel.udp.client;

import org.apache.log4j.Logger;

/**
 * This class represents a packetHandler.
 * All packetHandler classes should extend this class.
 */
public abstract class PacketHandler {
	/** Logger */
	protected final static Logger log = Logger.getLogger(PacketHandler.packetHandlerClass == null ? (packetHandlerClass = classForName("com.fenvovel.udp.client.PacketHandler")) : PacketHandler.packetHandlerClass);

    /**
     * Subclasses need a public no-argument constructor, because PacketFactory creates each handler
     * with Class.newInstance.
     */
    public abstract void handlePacket(Packet packet) ;

    static Class packetHandlerClass;

    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch(ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}
