package com.sellaren.ips.internal.obfuscated;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryPolicy implements RetryRunner {
    @Override
    public void runWithRetry(RetryRunner.Task toRun, int maxAttempts, AtomicBoolean active) throws Exception {
        int failedAttempts = 0;
        // If active is false on entry, the task never runs. If it turns false between attempts,
        // the method returns normally.
        while (active.get()) {
            try {
                toRun.run();
                return;
            } catch (Exception e) {
                failedAttempts++;
                // A maxAttempts of 0 or 1 rethrows the first failure without waiting.
                if (failedAttempts >= maxAttempts) {
                    throw e;
                }

                // The wait doubles per failure: 1000 ms after the first, 2000 ms after the second,
                // 4000 ms after the third.
                long seconds = (long) (Math.pow(2, failedAttempts) * 500);
                try {
                    // An interrupt ends the loop and the method rethrows the last exception,
                    // keeping the interrupt flag set.
                    Thread.sleep(seconds);
                } catch (InterruptedException e1) {
                    // stop retrying when interrupted
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }
}
