/*
 * Coroutine dispatcher that runs tasks on an underlying dispatcher while capping how many workers
 * drain its shared queue at once. dispatch and dispatchYield enqueue the task and, when a worker
 * slot is free, schedule this object itself as a Runnable on the underlying dispatcher; run then
 * drains the queue. Delayed resumes go to the underlying dispatcher when it is a DelayScheduler,
 * else to the main dispatcher's provider.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
public final class LimitedDispatcher extends CoroutineDispatcher implements Runnable, DelayScheduler {

    private final CoroutineDispatcher dispatcher;
    private final int maxWorkers;
    private final DelayScheduler delegate;
    private final TaskQueue<Runnable> queue;
    /**
     * Number of scheduled or running drain loops; incremented and decremented only under this
     * object's monitor, and read unlocked in tryEnqueue through the volatile field.
     */
    private volatile int activeWorkers;

    @Override
    public void scheduleResume(long timeMillis, Continuation<? super EmptyResult> continuation) {
        delegate.scheduleResume(timeMillis, continuation);
    }

    @Override
    public void dispatch(final CoroutineContext context, final Runnable runnable) {
        // The unlocked check is a fast path; tryAcquireWorker rechecks under the lock, so at most
        // maxWorkers loops are scheduled. E.g. with maxWorkers 2 and two loops active, a third
        // task is only queued and waits for a running loop.
        if (!tryEnqueue(runnable) && tryAcquireWorker()) {
            dispatcher.dispatch(this, this);
        }
    }

    private final boolean tryEnqueue(Runnable runnable) {
        queue.add(runnable);
        // True means every slot appears taken, so the caller skips scheduling and relies on a
        // running loop to find the task.
        return activeWorkers >= maxWorkers;
    }

    public LimitedDispatcher(CoroutineDispatcher dispatcher, int maxWorkers) {
        this.dispatcher = dispatcher;
        this.maxWorkers = maxWorkers;
        DelayScheduler candidate = null;
        if (dispatcher instanceof DelayScheduler) {
            candidate = (DelayScheduler) dispatcher;
        }
        // Chosen once here; a non-DelayScheduler dispatcher falls back to the main dispatcher's
        // delay provider.
        this.delegate = candidate != null ? candidate : MainDelayProvider.getMainDispatcher();
        this.queue = new TaskQueue(false);
    }

    private final boolean tryAcquireWorker() {
        synchronized (this) {
            if (activeWorkers < maxWorkers) {
                activeWorkers++;
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispatchYield(final CoroutineContext context, final Runnable runnable) {
        if (!tryEnqueue(runnable) && tryAcquireWorker()) {
            dispatcher.dispatchYield(this, this);
        }
    }

    @Override
    public void run() {
        for (;;) {
            int executed = 0;
            for (;;) {
                Runnable task = queue.poll();
                if (task == null) break;
                try {
                    task.run();
                } catch (Throwable throwable) {
                    // A failing task is reported and the loop moves on, so one exception neither
                    // stops draining nor loses the worker slot.
                    ExceptionReporter.report(EmptyCoroutineContext.INSTANCE, throwable);
                }
                executed++;
                // After 16 tasks the loop gives the thread back by rescheduling itself when the
                // underlying dispatcher needs a dispatch; the slot stays held because the count is
                // not decremented on this path.
                if (executed >= 16 && dispatcher.isDispatchNeeded(this)) {
                    dispatcher.dispatch(this, this);
                    return;
                }
            }
            // Releasing the slot and rechecking the queue share the lock used by tryAcquireWorker,
            // so a task queued while this loop still held its slot is picked up here: a non-empty
            // queue retakes the slot and the loop continues.
            synchronized (this) {
                activeWorkers--;
                if (queue.size() == 0) return;
                activeWorkers++;
            }
        }
    }
}
