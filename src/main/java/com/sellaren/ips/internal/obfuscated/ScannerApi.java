package com.sellaren.ips.internal.obfuscated;

/**
 * Timed BLE scans: a scan runs for scanLengthSec and hands a report of the advertisements seen to
 * onReport every reportLengthSec. reset readies the radio, release frees it; a wake lock keeps the
 * device awake between acquireWakeLock and releaseWakeLock.
 */
public interface ScannerApi {
    void startScan(double scanLengthSec, double reportLengthSec, Initializer<EmptyResult> onScanCompletion,
                   Transform<? super AndroidBleScan, EmptyResult> onReport);

    void stopScan();

    boolean isScanning();

    boolean isBluetoothEnabled();

    void setApplicationState(ApplicationState applicationState);

    void reset();

    void release();

    void acquireWakeLock();

    void releaseWakeLock();
}
