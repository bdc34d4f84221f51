package com.sellaren.ips.internal.obfuscated;

import java.io.Closeable;

/**
 * Connects to the radio level source of a given radio id.
 */
public interface Connector extends Closeable {

	/**
	 * Returns the source for the given id; close() from Closeable releases the connector itself.
	 */
	RadioLevelSource connect(RadioId id);
}
