/*
 * Computes a backoff delay in milliseconds from a base interval, the last delay and an attempt
 * count. nextBackoff runs update with a fixed rate of 1/6 per second, which makes the minimum
 * interval 6000 ms, and returns the stored result. BackoffMath decides whether the attempt-scaled
 * delay is kept. Otherwise update resets the attempt count and last delay and rounds the minimum
 * up to whole intervals. The constructor raises lastDelay to at least the interval.
 */
package com.sellaren.ips.internal.obfuscated;

public final class RetryBackoff {
    public static final BackoffMath INSTANCE = new BackoffMath();
    private long backoffMs;
    private int attempt;
    private int extraSteps;
    private long elapsed;
    private long lastDelay;
    private long interval;
    private int maxAttempts;

    public RetryBackoff(long interval, long lastDelay, int attempt, int maxAttempts) {
        this.interval = interval;
        this.maxAttempts = maxAttempts;
        this.backoffMs = 6500L;
        this.lastDelay = 1300L;
        this.attempt = attempt;
        if (lastDelay < interval) {
            this.lastDelay = interval;
        } else {
            this.lastDelay = lastDelay;
        }
    }

    public final long nextBackoff() {
        update(this.lastDelay, this.interval, 0.16666666666666666d, this.attempt, this.maxAttempts);
        return this.backoffMs;
    }

    private final void update(long delay, long interval, double rate, int attempt, int maxAttempts) {
        long backoff;
        // A non-positive interval falls back to 1300 ms, so the later divisions by interval never
        // divide by zero.
        this.interval = interval > 0 ? interval : 1300L;
        double minimumIntervalMs = 1 / rate * 1000;
        // The scaled delay is kept when it reaches the minimum interval or when maxAttempts is
        // between 1 and 5. With interval 1000, delay 1000 and attempt 2, the candidate is 3000,
        // below 6000, so it is kept only for maxAttempts 1 to 5.
        if (BackoffMath.shouldRetry(INSTANCE, maxAttempts, minimumIntervalMs, BackoffMath.computeBackoff(INSTANCE, delay, this.interval, attempt))) {
            this.elapsed = Math.max(delay - this.interval, 0L);
            // This result leaves out the delay excess that computeBackoff includes; that excess is
            // stored in elapsed instead.
            backoff = this.interval * (attempt + 1);
        } else {
            this.elapsed = 0L;
            this.lastDelay = this.interval;
            this.attempt = 0;
            // lastDelay has just been set to the interval, so this equals ceil(minimum / interval)
            // · interval. An interval of 1300 gives ceil(6000/1300) = 5, so 6500 ms.
            backoff = (long) (Math.ceil(minimumIntervalMs / ((double) this.lastDelay)) * ((double) this.interval));
        }
        this.backoffMs = backoff;
        // backoffMs / interval is long division and truncates before ceil runs. For example, 6500
        // / 1300 = 5 gives extraSteps 4.
        this.extraSteps = ((int) (Math.ceil(this.backoffMs / this.interval))) - 1;
    }

    public static final class BackoffMath {

        private BackoffMath() {
        }

        private final long computeBackoff(long delay, long interval, int attempt) {
            return (attempt + 1) * interval + Math.max(delay - interval, 0L);
        }

        public static final long computeBackoff(BackoffMath backoffMath, long delay, long interval, int attempt) {
            return backoffMath.computeBackoff(delay, interval, attempt);
        }

        private final boolean isRetryableAttempt(int value) {
            // Attempts 1 through 5 count as retryable; 0 and anything from 6 up do not.
            return 1 <= value && value < 6;
        }

        private final boolean shouldRetry(int maxAttempts, double minimumIntervalMs, long backoff) {
            return backoff >= minimumIntervalMs || isRetryableAttempt(maxAttempts);
        }

        public static final boolean shouldRetry(BackoffMath backoffMath, int maxAttempts, double minimumIntervalMs, long backoff) {
            return backoffMath.shouldRetry(maxAttempts, minimumIntervalMs, backoff);
        }
    }
}
