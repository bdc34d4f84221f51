package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Runs a Bluetooth state report at most once per interval (60 s unless given), however often it is
 * asked to.
 */
public final class PeriodicBluetoothStateReporter implements Executable {
    private final Executable reporter;
    private final double intervalSeconds;
    private long lastReportMs = Long.MIN_VALUE;

    public PeriodicBluetoothStateReporter(Executable reporter, double intervalSeconds) {
        this.reporter = reporter;
        this.intervalSeconds = intervalSeconds;
    }

    // Default-argument constructor: bit 2 of the mask selects the default interval.
    public PeriodicBluetoothStateReporter(Executable reporter, double intervalSeconds, int defaultsMask, DefaultConstructorMarker marker) {
        this(reporter, (defaultsMask & 2) != 0 ? 60.0 : intervalSeconds);
    }

    @Override
    public synchronized void execute() {
        long now = System.currentTimeMillis();
        if (lastReportMs != Long.MIN_VALUE && now - lastReportMs < intervalSeconds * 1000.0) {
            return;
        }
        lastReportMs = now;
        reporter.execute();
    }
}
