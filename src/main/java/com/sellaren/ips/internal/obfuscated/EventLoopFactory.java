package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.EventLoop;

/**
 * Makes the event loop of the calling thread.
 */
final class EventLoopFactory {
    private EventLoopFactory() {
    }

    static EventLoop create() {
        return new ThreadDispatcher(Thread.currentThread());
    }
}
