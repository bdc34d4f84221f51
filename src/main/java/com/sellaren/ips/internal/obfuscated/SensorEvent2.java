package com.sellaren.ips.internal.obfuscated;

/**
 * A sensor or radio event that the SDK logs.
 */
public interface SensorEvent2 extends LogData {
}
