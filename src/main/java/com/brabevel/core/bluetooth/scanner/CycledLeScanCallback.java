/*
 * Main-thread callback that receives Bluetooth LE scan results and is told when a scan cycle ends.
 */
package com.brabevel.core.bluetooth.scanner;

import android.bluetooth.le.ScanResult;

import androidx.annotation.MainThread;

@MainThread
public interface CycledLeScanCallback {
    void onLeScan(ScanResult scanResult);
    void onCycleEnd();
}
