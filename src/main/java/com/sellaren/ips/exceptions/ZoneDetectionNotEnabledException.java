package com.sellaren.ips.exceptions;

/**
 * Thrown when zone detection was not enabled with SellarenIPSManager.Builder#withZoneDetection().
 */
public class ZoneDetectionNotEnabledException extends SellarenIPSException {
    public ZoneDetectionNotEnabledException() {
        super("Zone detection not enabled");
    }
}
