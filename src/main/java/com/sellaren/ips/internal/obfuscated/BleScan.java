package com.sellaren.ips.internal.obfuscated;

/**
 * One BLE scan as the filter reads it (RadioScanData), with its wall-clock time and a copy that
 * the scan's listeners can keep.
 */
public interface BleScan extends RadioScanData {
   long getTimeMillis();

   BleScan copy();
}
