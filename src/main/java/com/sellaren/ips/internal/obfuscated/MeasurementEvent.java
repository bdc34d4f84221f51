package com.sellaren.ips.internal.obfuscated;

/**
 * What moved the position estimate last: a BLE scan, a step, a vertical distance, the native step
 * counter, or nothing yet.
 */
public interface MeasurementEvent {
    SourceType getSourceType();
}
