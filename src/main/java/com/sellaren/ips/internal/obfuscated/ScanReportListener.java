package com.sellaren.ips.internal.obfuscated;

/**
 * Receives the BLE scan reports of a scan controller, and is told when scanning is unavailable.
 */
public interface ScanReportListener {
    void onScan(AndroidBleScan scan);

    void onUnavailable();
}
