package com.sellaren.ips.internal.obfuscated;

/**
 * Report and sleep lengths (seconds) of the BLE scan cycle for each reporting frequency.
 */
public interface ScanSettings {
    double getMaxReportLength();

    double getHighReportLength();

    double getMediumReportLength();

    double getLowReportLength();

    double getMaxSleepLength();

    double getHighSleepLength();

    double getMediumSleepLength();

    double getLowSleepLength();
}
