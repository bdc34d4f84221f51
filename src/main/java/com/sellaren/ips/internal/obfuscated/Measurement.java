package com.sellaren.ips.internal.obfuscated;

/**
 * A sensor measurement.
 */
public interface Measurement {
}
