package com.sellaren.ips.internal.obfuscated;

/**
 * Something that holds the settings of a property.
 */
public interface PropertyConfigSource {
    PropertyConfig getPropertyConfig();
}
