package com.sellaren.ips.internal.obfuscated;

/**
 * The device's BLE radio as the scanner uses it: start() readies it for scan requests and stop()
 * releases it; each advertisement seen while a listener's scan runs is handed to that listener.
 */
public interface BleScanProvider {
    WakeLock createWakeLock(String tag);

    void startScan(ScanListener callback);

    void stopScan(ScanListener callback);

    void start();

    void stop();

    boolean hasBleFeature();

    boolean isEnabled();

    interface ScanListener {
        void onAdvertisement(ReceiveTime time, String address, int advertisingType, int rssi, byte[] scanRecord);
    }

    interface WakeLock {
        void acquire();

        void release();

        boolean isHeld();
    }
}
