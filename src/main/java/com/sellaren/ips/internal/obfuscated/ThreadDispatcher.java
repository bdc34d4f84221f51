/*
 * A coroutines event loop tied to the thread passed into its constructor, which getThread reports
 * back to the event-loop base class.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.EventLoopImplBase;

public final class ThreadDispatcher extends EventLoopImplBase {
    private final Thread thread;

    public ThreadDispatcher(Thread thread) {
        this.thread = thread;
    }

    @Override
    protected Thread getThread() {
        return thread;
    }
}
