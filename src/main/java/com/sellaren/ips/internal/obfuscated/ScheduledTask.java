/*
 * Runnable that carries a delay and the dispatcher to run on. The no-argument form uses a delay of
 * 0 and the I/O dispatcher.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class ScheduledTask implements Runnable {
    public long delay;
    public Dispatcher scheduler;

    public ScheduledTask() {
        this(0L, Dispatchers.ioDispatcher);
    }

    public ScheduledTask(long delay, Dispatcher dispatcher) {
        this.delay = delay;
        this.scheduler = dispatcher;
    }
}
