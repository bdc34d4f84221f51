package com.sellaren.ips.internal.obfuscated;

/**
 * Adds no members beyond Internable.
 */
public interface SdkOutputLocationSource extends Internable {
}
