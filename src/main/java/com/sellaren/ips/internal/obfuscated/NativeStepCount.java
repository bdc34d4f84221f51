package com.sellaren.ips.internal.obfuscated;

/**
 * A step count from the device's own step counter sensor.
 */
public interface NativeStepCount {
}
