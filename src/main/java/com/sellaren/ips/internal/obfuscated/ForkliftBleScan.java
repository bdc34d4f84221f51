package com.sellaren.ips.internal.obfuscated;

import java.util.List;

/**
 * One BLE scan as the forklift model takes it (MotionTracker.ScanConverter): the scan's own
 * timestamps and a measurement for each active radio.
 */
public final class ForkliftBleScan {
    private final long timeMillis1970;
    private final double timeInSec;
    private final List<ForkliftBleMeasurement> measurements;

    public ForkliftBleScan(long timeMillis1970, double timeInSec, List<ForkliftBleMeasurement> measurements) {
        Preconditions.checkNotNullParameter(measurements, "measurements");
        this.timeMillis1970 = timeMillis1970;
        this.timeInSec = timeInSec;
        this.measurements = measurements;
    }
}
