package com.sellaren.ips.internal.lib.dto;

/**
 * A placed beacon's battery level as the service reports it.
 */
public enum BeaconBatteryStatusDTO {
    OK,
    LOW,
    CRITICAL,
    UNKNOWN
}
