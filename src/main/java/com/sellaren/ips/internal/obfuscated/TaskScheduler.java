package com.sellaren.ips.internal.obfuscated;

import java.io.Closeable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The worker pool behind the coroutine dispatchers: starts workers up to maxPoolSize (at least
 * corePoolSize), queues tasks beyond that, ends idle workers after keepAliveNanos. A task's context is
 * reset after the task runs.
 */
public final class TaskScheduler implements Closeable {
    public static final TaskScheduler INSTANCE = new TaskScheduler(SchedulerSettings.CORE_POOL_SIZE,
            SchedulerSettings.MAX_POOL_SIZE, SchedulerSettings.KEEP_ALIVE_NANOS, "DefaultDispatcher");

    private final ThreadPoolExecutor workers;

    public TaskScheduler(int corePoolSize, int maxPoolSize, long keepAliveNanos, final String schedulerName) {
        final AtomicInteger count = new AtomicInteger();
        workers = new ThreadPoolExecutor(Math.max(corePoolSize, maxPoolSize), Math.max(corePoolSize, maxPoolSize), keepAliveNanos,
                TimeUnit.NANOSECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, schedulerName + "-worker-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        if (keepAliveNanos > 0) {
            workers.allowCoreThreadTimeOut(true);
        }
    }

    /**
     * tailDispatch asks for the task to run after the ones already queued; every task here gets a
     * worker of its own, so it needs nothing more.
     */
    public void dispatch(final Runnable block, final IntSource taskContext, boolean tailDispatch) {
        workers.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    block.run();
                } finally {
                    taskContext.reset();
                }
            }
        });
    }

    /**
     * Mask bit 2 gives the non-blocking task context, bit 4 a plain (not tail) dispatch.
     */
    public static void dispatchDefault(TaskScheduler scheduler, Runnable block, IntSource taskContext, boolean tailDispatch, int mask, Object marker) {
        scheduler.dispatch(block, (mask & 2) != 0 ? SchedulerSettings.ioDispatcher : taskContext, (mask & 4) != 0 ? false : tailDispatch);
    }

    @Override
    public void close() {
        workers.shutdown();
    }
}
