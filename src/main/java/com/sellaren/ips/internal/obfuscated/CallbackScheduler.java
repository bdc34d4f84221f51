package com.sellaren.ips.internal.obfuscated;

import kotlin.Unit;
/**
 * Schedules Function0 callbacks immediately or after delayMillis milliseconds, and cancels them.
 */
public interface CallbackScheduler {
    void scheduleDelayed(long delayMillis, Function0<Unit> runnable);

    void schedule(Function0<Unit> runnable);

    void cancel(Function0<Unit> runnable);
}
