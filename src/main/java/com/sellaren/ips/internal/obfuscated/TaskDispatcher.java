/*
 * Queues incoming events and hands them to the handler one at a time, in arrival order, on a
 * single daemon thread. onMessage appends to an unbounded deque and schedules a drain. The drain
 * passes each event to RetryRunner together with the running flag, for as long as the dispatcher
 * and the looper are both running. stop shuts the executor down and discards queued events; start
 * builds a new executor, and the constructor starts the dispatcher.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskDispatcher implements MessageListener {
    private final EventPayloadHandler handler;
    private final ManagedExecutor looper;
    private final RetryRunner retryer;

    private final LinkedBlockingDeque<EventPayload> taskQueue = new LinkedBlockingDeque<>();
    private final AtomicBoolean running = new AtomicBoolean(false);
    private final Runnable drainTask;
    private volatile ExecutorService executor;

    public TaskDispatcher(EventPayloadHandler handler, ManagedExecutor looper, RetryRunner retryer) {
        this.handler = handler;
        this.looper = looper;
        this.retryer = retryer;

        drainTask = new Runnable() {
            @Override
            public void run() {
                scheduleDrain();
            }
        };

        start();
    }

    private void createExecutor() {
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = Executors.defaultThreadFactory().newThread(r);
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    private void shutdownExecutor() {
        executor.shutdown();
        executor = null;
    }

    private void drain() {
        // A drain is scheduled per message, and each run takes events until the queue is empty, so
        // a later run may find nothing left.
        while (running.get() && taskQueue.size() > 0) {
            if (!looper.isRunning()) {
                // If the looper has stopped, the remaining events stay queued for a later drain.
                return;
            }

            final EventPayload payload = taskQueue.removeFirst();

            RetryRunner.Task task = new RetryRunner.Task() {
                @Override
                public void run() throws Exception {
                    // An IllegalArgumentException from the handler is swallowed inside the task,
                    // so runWithRetry sees that event as handled; other exceptions reach the
                    // retryer.
                    try {
                        handler.visit(payload);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            };

            // Whatever the retryer still throws is dropped, and draining moves on to the next
            // event.
            try {
                retryer.runWithRetry(task, 5, running);
            } catch (Exception ignored) {
            }
        }
    }

    private void scheduleDrain() {
        if (!looper.isRunning()) {
            return;
        }

        // Read once into a local because stop can null the volatile field at any moment; with no
        // executor, nothing is scheduled.
        Executor e = executor;
        if (e != null) {
            try {
                e.execute(new Runnable() {
                    @Override
                    public void run() {
                        drain();
                    }
                });
            } catch (RejectedExecutionException ignored) {
                // The executor was shut down by a concurrent stop; queued events are discarded there.
            }
        }
    }

    public void start() {
        if (running.get()) {
            return;
        }

        // The executor exists before running is set, so a drain scheduled right after start has a
        // thread to run on.
        createExecutor();

        running.set(true);
        looper.execute(drainTask);
        scheduleDrain();
    }

    public void stop() {
        if (!running.get()) {
            return;
        }

        shutdownExecutor();
        looper.schedule(drainTask);

        running.set(false);
        taskQueue.clear();
    }

    @Override
    public void onMessage(EventPayload event) {
        // If the thread is interrupted while appending, the event is not queued, but a drain is
        // still scheduled.
        try {
            taskQueue.putLast(event);
        } catch (InterruptedException ignored) {
        }

        scheduleDrain();
    }
}
