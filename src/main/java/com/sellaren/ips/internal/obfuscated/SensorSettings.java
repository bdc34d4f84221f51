package com.sellaren.ips.internal.obfuscated;

/**
 * The settings the BLE scan cycle and its reporting frequency are run by.
 */
public interface SensorSettings extends ScanSettings, ReportingSettings {
}
