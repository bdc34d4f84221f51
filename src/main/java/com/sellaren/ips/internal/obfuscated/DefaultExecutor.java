/*
 * Runs a singleton event loop on one daemon worker thread, which obtainThread creates lazily
 * through ensureWorker. run() processes events and parks between them. It exits once it has had
 * nothing to do for keepAliveNanos, then clears the worker and starts a new one if tasks arrived
 * meanwhile. The volatile state field is shared between threads: shutdown() sets 4, after which
 * enqueue rejects. Delayed scheduling is rejected in every state.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

/**
 * Event loop that runs on a single daemon thread, created on demand and
 * released after being idle for the keep-alive time.
 */
public final class DefaultExecutor extends EventLoopBase implements Runnable {
    public static final DefaultExecutor INSTANCE;
    // 1: started, 2 and 3: shutting down, 4: shut down
    private static volatile int state;
    private static volatile Thread worker;

    static {
        DefaultExecutor defaultExecutor = new DefaultExecutor();
        INSTANCE = defaultExecutor;
        EventLoop.incrementUseCount$default((EventLoop)defaultExecutor, false, 1, null);
        Long keepAlive;
        // The property value is in milliseconds; an absent property, or a SecurityException from
        // reading it, gives 1000 ms, which becomes 1,000,000,000 ns below.
        try {
            keepAlive = Long.getLong("com.sellaren.ips.internal.tpp.kotlinx.coroutines.DefaultExecutor.keepAlive", 1000L);
        } catch (SecurityException e) {
            keepAlive = 1000L;
        }
        TimeUnit nanoSeconds = TimeUnit.MILLISECONDS;
        keepAliveNanos = nanoSeconds.toNanos(keepAlive);
    }

    /**
     * Assigned in the static block above, so every instance method sees the converted nanosecond
     * value.
     */
    private static final long keepAliveNanos;

    @Override
    protected void scheduleDelayed(long timeNanos, DelayedTask delayedTask) {
        // reject() always throws RejectedExecutionException, so delayed tasks are never accepted
        // here.
        reject();
    }

    @Override
    public void enqueue(Runnable task) {
        // After shutdown (state 4) reject() throws, so the task never reaches the queue.
        if (isShutdown()) {
            reject();
        }
        super.enqueue(task);
    }

    private DefaultExecutor() {

    }

    /**
     * Only acts while closing (state 2 or 3): it records state 3, drains the queue and wakes
     * threads waiting on this monitor.
     */
    private final synchronized void completeShutdown() {
        if (!isClosing())
            return;
        state = 3;
        drainQueue$kotlinx_coroutines_core();
        notifyAll();
    }

    /**
     * Synchronized so that concurrent callers cannot each create a worker; the daemon flag keeps
     * an idle worker from blocking JVM exit.
     */
    private final synchronized Thread ensureWorker() {
        Thread w = worker;
        if (w == null) {
            w = new Thread(this, "com.sellaren.ips.internal.tpp.kotlinx.coroutines.DefaultExecutor");
            worker = w;
            w.setDaemon(true);
            w.start();
        }
        return w;
    }

    private final boolean isShutdown() {
        return state == 4;
    }

    private final boolean isClosing() {
        int s = state;
        return s == 2 || s == 3;
    }

    /**
     * Refuses to start while closing; otherwise it marks the loop started and wakes waiters.
     */
    private final synchronized boolean tryStart() {
        if (isClosing())
            return false;
        state = 1;
        notifyAll();
        return true;
    }

    private final void reject() {
        throw new RejectedExecutionException("DefaultExecutor was shut down. This error indicates that Dispatchers.shutdown() was invoked prior to completion of exiting coroutines, leaving coroutines in incomplete state. Please refer to Dispatchers.shutdown documentation for more details");
    }

    @Override
    protected Thread obtainThread() {
        Thread w = worker;
        // Reads the volatile field without the lock first, and takes the synchronized path only
        // when no worker exists.
        return w == null ? ensureWorker() : w;
    }

    @Override
    public void run() {
        ThreadLocalContextHolder.INSTANCE.setContext(this);
        ThreadClock.pulse();
        try {
            if (!tryStart())
                return;
            long shutdownAtMs = Long.MAX_VALUE;
            while(true) {
                // Clears the interrupt flag, because parkNanos returns at once while a thread is
                // interrupted, which would turn the loop into a busy spin.
                Thread.interrupted();
                long nextTime = processNextEvent();
                // Long.MAX_VALUE means nothing is pending. The first idle pass fixes a deadline
                // keepAliveNanos ahead. For example, with 1 s keep-alive, idle at t=0 gives a
                // deadline of 1 s; idle again at t=0.4 s leaves a 0.6 s wait, which clampDelay
                // applies to nextTime; at t=1 s the loop exits.
                if (nextTime == Long.MAX_VALUE) {
                    ThreadClock.pulse();
                    long now = System.nanoTime();
                    if (shutdownAtMs == Long.MAX_VALUE) {
                        shutdownAtMs = now + keepAliveNanos;
                    }
                    long waitTime = shutdownAtMs - now;
                    if (waitTime <= 0)
                        break;
                    nextTime = MapCapacities.clampDelay(nextTime, waitTime);
                } else {
                    // Any pending work clears the deadline, so idle time is counted again from the
                    // next idle pass.
                    shutdownAtMs = Long.MAX_VALUE;
                }
                if (nextTime > 0) {
                    // A closing loop exits instead of parking.
                    if (isClosing())
                        break;
                    ThreadClock.pulse();
                    LockSupport.parkNanos(this, nextTime);
                }
            }
        } finally {
            // worker is cleared first so that obtainThread below creates a fresh thread for tasks
            // enqueued after the loop decided to exit, instead of returning this ending thread.
            worker = null;
            completeShutdown();
            ThreadClock.pulse();
            if (!isQueueEmpty()) {
                obtainThread();
            }
        }
    }

    @Override
    public void shutdown() {
        // State 4 is set before the base shutdown, so any enqueue from that point on is rejected.
        state = 4;
        super.shutdown();
    }
}
