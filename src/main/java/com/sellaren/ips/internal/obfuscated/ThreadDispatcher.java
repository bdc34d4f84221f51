package com.sellaren.ips.internal.obfuscated;

/**
 * getThread always returns the thread given at construction, even if it is null.
 */
public final class ThreadDispatcher extends ThreadAffinityBase {
    private final Thread thread;

    public ThreadDispatcher(Thread thread) {
        this.thread = thread;
    }

    @Override
    protected Thread getThread() {
        return thread;
    }
}
