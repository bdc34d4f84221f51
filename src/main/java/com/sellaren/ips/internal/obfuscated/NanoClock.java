/*
 * Scheduler time from System.nanoTime, which is monotonic and meaningful only as differences; the
 * private constructor leaves INSTANCE as the sole instance.
 */
package com.sellaren.ips.internal.obfuscated;

/**
 * The default scheduler clock: System.nanoTime.
 */
public final class NanoClock extends SchedulerClock {
    public static final NanoClock INSTANCE = new NanoClock();

    private NanoClock() {
    }

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }
}
