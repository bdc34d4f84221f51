package com.sellaren.ips.internal.obfuscated;

/**
 * Remembers when the last BLE scan started, so that a scan restarted early still keeps Android's
 * scan throttling: at most one scan start every 6 s (five in 30 s).
 */
public final class ScanTimeTracker {
    private static final double MIN_SCAN_INTERVAL_SEC = 6.0;
    private final TimeProvider sensorTimeProvider;
    private double lastScanStartMs = Double.NEGATIVE_INFINITY;

    public ScanTimeTracker(TimeProvider sensorTimeProvider) {
        this.sensorTimeProvider = sensorTimeProvider;
    }

    public void markScanStart() {
        lastScanStartMs = sensorTimeProvider.currentTimeMillis();
    }

    /**
     * Seconds to wait before the next scan may start; 0 once the interval has passed.
     */
    public double getRemainingSleep() {
        double elapsedSec = (sensorTimeProvider.currentTimeMillis() - lastScanStartMs) / 1000.0;
        return Math.max(0.0, MIN_SCAN_INTERVAL_SEC - elapsedSec);
    }
}
