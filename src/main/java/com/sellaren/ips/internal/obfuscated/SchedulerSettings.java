/*
 * Reads scheduler tuning values once, at class load, from system properties with built-in
 * defaults: timer resolution, core and maximum pool sizes, and idle keep-alive. It also sets the
 * default clock and two constant int sources.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.TimeUnit;

public final class SchedulerSettings {
    public static final long SCHEDULER_RESOLUTION_NS;
    public static final int CORE_POOL_SIZE;
    public static final int MAX_POOL_SIZE;
    public static final long KEEP_ALIVE_NANOS;
    /**
     * Unlike the other members this one is not final, so it can be replaced after the class loads.
     */
    public static SchedulerClock defaultDispatcher;

    public static final IntSource ioDispatcher;

    public static final IntSource unlimitedDispatcher;

    static {
        SCHEDULER_RESOLUTION_NS = SystemPropertyReader.parseLongOrDefault("com.sellaren.ips.internal.tpp.kotlinx.coroutines.scheduler.resolution.ns", 100000L, 0L, 0L, 12, null);
        // The core default is the processor count raised to at least 2, so a single-core device
        // still gets two.
        CORE_POOL_SIZE = SystemPropertyReader.parseIntOrDefault("com.sellaren.ips.internal.tpp.kotlinx.coroutines.scheduler.core.pool.size", kotlin.ranges.RangesKt.coerceAtLeast(Runtime.getRuntime().availableProcessors(), 2), 1, 0, 8, null);
        MAX_POOL_SIZE = SystemPropertyReader.parseIntOrDefault("com.sellaren.ips.internal.tpp.kotlinx.coroutines.scheduler.max.pool.size", 2097150, 0, 2097150, 4, null);
        // The property is read in seconds and stored in nanoseconds; the default of 60 s becomes
        // 60,000,000,000 ns.
        KEEP_ALIVE_NANOS = TimeUnit.SECONDS.toNanos(SystemPropertyReader.parseLongOrDefault("com.sellaren.ips.internal.tpp.kotlinx.coroutines.scheduler.keep.alive.sec", 60L, 0L, 0L, 12, null));
        defaultDispatcher = NanoClock.INSTANCE;
        ioDispatcher = new ConstantIntSource(0);
        unlimitedDispatcher = new ConstantIntSource(1);
    }
}
