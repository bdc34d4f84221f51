package com.sellaren.ips.internal.obfuscated;

/**
 * Adds no members beyond Marker2.
 */
public interface ExtendedSubscription extends Marker2 {
}
