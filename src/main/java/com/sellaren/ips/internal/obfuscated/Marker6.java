package com.sellaren.ips.internal.obfuscated;

/**
 * Marker interface.
 */
public interface Marker6 {
}
