package com.sellaren.ips.internal.obfuscated;

/**
 * A sensor or radio event that the SDK logs.
 */
public interface LoggedSensorEvent extends LogData {
}
