/*
 * Describes a motion sample's distance, velocity and nanosecond timestamp; toSeconds multiplies by
 * 1E-9, so 1,500,000,000 ns gives 1.5 s.
 */
package com.sellaren.ips.internal.obfuscated;

public interface TimedMotionSample {
    double getDistance();

    long getTimeNanos();

    double getVelocity();

    final class TimedSampleUtil {

        public static double toSeconds(final TimedMotionSample update) {
            Preconditions.checkNotNullParameter(update, "this");

            return (update.getTimeNanos() * 1E-9);
        }
    }
}
