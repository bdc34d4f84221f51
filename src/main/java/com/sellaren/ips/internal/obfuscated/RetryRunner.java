/*
 * A contract for running a task that may throw, given a retry count and an atomic flag that a
 * caller sets to request stopping.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.atomic.AtomicBoolean;

public interface RetryRunner {

    public interface Task {
        void run() throws Exception;
    }

    void runWithRetry(Task task, int retryCount, AtomicBoolean stopRequested) throws Exception;
}
