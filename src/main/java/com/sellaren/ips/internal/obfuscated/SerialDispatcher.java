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
    public void b(CoroutineContext context, Runnable runnable) {
        // Both methods hand the task to the same scheduler and context, and differ only in the
        // last flag.
        TaskScheduler.INSTANCE.dispatch(runnable, TaskContexts.unlimitedDispatcher, true);
    }

    @Override
    public void a(CoroutineContext context, Runnable runnable) {
        TaskScheduler.INSTANCE.dispatch(runnable, TaskContexts.unlimitedDispatcher, false);
    }
}
