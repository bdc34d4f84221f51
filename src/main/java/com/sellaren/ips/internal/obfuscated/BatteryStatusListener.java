package com.sellaren.ips.internal.obfuscated;

/**
 * Told each new battery status.
 */
public interface BatteryStatusListener {
    void applyStatus(BatteryStatus status);
}
