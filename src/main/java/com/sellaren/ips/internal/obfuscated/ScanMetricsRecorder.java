package com.sellaren.ips.internal.obfuscated;

/**
 * Keeps the latest radio scan metrics of the location state machine: those of each standard update
 * while the scan-metrics check is on, and those each update check was decided on.
 */
public final class ScanMetricsRecorder {
    private RadioScanMetrics lastScanMetrics;
    private RadioScanMetrics lastUpdateCheckMetrics;

    private ScanMetricsRecorder() {
    }

    public synchronized void recordScanMetrics(RadioScanMetrics scanMetrics) {
        Preconditions.checkNotNullParameter(scanMetrics, "scanMetrics");
        this.lastScanMetrics = scanMetrics;
    }

    public synchronized void recordUpdateCheckMetrics(RadioScanMetrics scanMetrics) {
        Preconditions.checkNotNullParameter(scanMetrics, "scanMetrics");
        this.lastUpdateCheckMetrics = scanMetrics;
    }

    public static final class Companion {
        private static final ScanMetricsRecorder INSTANCE = new ScanMetricsRecorder();

        private Companion() {
        }

        public static ScanMetricsRecorder getInstance() {
            return INSTANCE;
        }
    }
}
