package com.sellaren.ips.internal.obfuscated;

/**
 * The time source of the scheduler settings.
 */
public abstract class SchedulerClock {
    public abstract long nanoTime();
}
