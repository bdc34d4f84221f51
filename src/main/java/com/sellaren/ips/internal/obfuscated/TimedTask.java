package com.sellaren.ips.internal.obfuscated;

/**
 * A {@code Runnable} task that notifies its task context once it has run.
 */
public final class TimedTask extends ScheduledTask {
    public final Runnable runnable;

    public TimedTask(Runnable task, long delay, TaskContextHandle scheduler) {
        super(delay, scheduler);
        this.runnable = task;
    }

    // Runs the task and always notifies the task context afterwards.
    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            // The finally block notifies even when the runnable throws; that exception still
            // propagates after afterTask returns.
            scheduler.afterTask();
        }
    }

    // Includes the runnable's class name and identity hash, the delay and the task context.
    @Override
    public String toString() {
        return "Task[" + DebugStrings.getSimpleClassName(runnable) + '@' + DebugStrings.identityHashHex(runnable) + ", " + delay + ", " + scheduler + ']';
    }

}
