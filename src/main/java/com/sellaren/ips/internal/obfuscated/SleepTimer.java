package com.sellaren.ips.internal.obfuscated;

/**
 * Used by CyclicScanController as the sleep phase: isRunning tells sleeping from scanning, and stop
 * cancels the pending wakeup.
 */
public interface SleepTimer {
    void scheduleWakeup(double seconds, Initializer<EmptyResult> action);

    boolean isRunning();

    void stop();
}
