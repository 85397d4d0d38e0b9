/*
 * Loads one properties resource from the class path when the class initialises, then serves its
 * values as strings or ints, with caller-given defaults. The resource name comes from the
 * UDPServices.configuration system property, else udp-services.properties. A missing or unreadable
 * resource is logged and leaves the set empty, so every lookup returns its default.
 */
package com.fenvovel.udp.client;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This class represents the configuration data.
 */
public class Configuration {
    private final static Logger log = Logger.getLogger(Configuration.configurationClass == null ? (configurationClass = classForName("com.fenvovel.udp.client.Configuration")) : Configuration.configurationClass);
    private final static String CONFIG = System.getProperty("UDPServices.configuration", "udp-services.properties");
    private final static Properties properties = readProperties();

    private final static Properties readProperties() {
	Properties props = new Properties();
	try {
	    InputStream in = (configurationClass == null ? (configurationClass = classForName("com.fenvovel.udp.client.Configuration")) : configurationClass).getClassLoader().getResourceAsStream(CONFIG);
	    if (in == null) {
		throw new IOException("Resource not found");
	    }
	    try {
		props.load(in);
	    } finally {
		in.close();
	    }
	} catch (IOException ex) {
	    log.warn(new StringBuffer().append("Unable to read the property file:").append(CONFIG).toString(), ex);
	}
	return props;
    }

    public final static Properties getProperties() {
	return properties;
    }

    public static String getStringProperty(String prop, String defaultValue) {
	return properties.getProperty(prop, defaultValue);
    }

    public static int getIntProperty(String prop, int defaultValue) {
	// The default travels as text, so an absent key round-trips it: 10837 becomes "10837" and
	// parses back to 10837. A present but non-numeric value throws NumberFormatException.
	return Integer.parseInt(getStringProperty(prop, String.valueOf(defaultValue)));
    }

    /**
     * Has no initialiser, so the class cached by the static initialisers above is not reset when
     * this declaration is reached.
     */
    static Class configurationClass;
    
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch(ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
}
