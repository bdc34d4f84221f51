/*
 * Contract for reading a NetworkMap from a named file; implementations may throw any exception.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ConfigLoader {
    NetworkMap load(final String filename) throws Exception;
}
