package com.sellaren.ips.internal.obfuscated;

/**
 * Where reported BLE scans are recorded: the SDK's data log.
 */
public final class ScanRegistry {
    public static final ScanRegistry INSTANCE = new ScanRegistry();

    private final Recorder recorder = scan -> DataLogger.getInstance().log(scan);

    private ScanRegistry() {
    }

    public Recorder getRecorder() {
        return recorder;
    }

    public interface Recorder {
        void record(AndroidBleScan scan);
    }
}
