/*
 * Callback that receives a batch of Bluetooth LE scan results in one call.
 */
package com.sellaren.ips.internal.obfuscated;

import android.bluetooth.le.ScanResult;

import java.util.List;

public interface ScanResultsListener {
    void onScanResults(List<ScanResult> results);
}
