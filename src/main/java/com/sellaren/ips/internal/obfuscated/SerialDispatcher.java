/*
 * Singleton coroutine dispatcher that forwards each task to the shared TaskScheduler with the
 * unlimited dispatcher setting. dispatch and dispatchYield differ only in the boolean they pass,
 * true for yields.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.CoroutineContext;
/**
 * Dispatcher that hands every task to the shared task scheduler.
 */
final class SerialDispatcher extends CoroutineDispatcher {
    public static final SerialDispatcher INSTANCE = new SerialDispatcher();

    private SerialDispatcher() {
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable runnable) {
        TaskScheduler.INSTANCE.dispatch(runnable, SchedulerSettings.unlimitedDispatcher, true);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        TaskScheduler.INSTANCE.dispatch(runnable, SchedulerSettings.unlimitedDispatcher, false);
    }
}
