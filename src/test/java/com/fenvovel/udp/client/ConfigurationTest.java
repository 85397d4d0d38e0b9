/*
 * Checks that Configuration returns the test settings' value for a present key and the caller's
 * default for an absent one, for both string and int lookups.
 */
package com.fenvovel.udp.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConfigurationTest {

	@Test
	public void readsPresentKeysAndDefaultsAbsentOnes() {
		assertEquals("localhost", Configuration.getStringProperty("UDPReceiver.host", "default"));
		assertEquals("default", Configuration.getStringProperty("no.such.key", "default"));
		assertEquals(10838, Configuration.getIntProperty("UDPReceiver.port", 1));
		assertEquals(7, Configuration.getIntProperty("no.such.key", 7));
	}
}
