/*
 * Static helpers for random numbers. By default each thread gets its own Random from a
 * ThreadLocal, and one shared Random is used instead when useSharedRandom is true.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Random;

public class RandomUtil {

    private static final ThreadLocal<Random> threadRandom = new ThreadLocal<Random>() {
        @Override
        protected Random initialValue() {
            return new Random();
        };
    };

    private static final Random sharedRandom = new Random();
    private static boolean useSharedRandom = false;

    public static long drawCount = 0;
    public static long sampleCount = 0;

    /**
     * Draws a normally distributed value using the Box-Muller transform.
     */
    public static double gaussian(double mu, double sigma) {
        double u1 = nextDouble();
        double u2 = nextDouble();
        // Box-Muller: two uniforms map to one standard normal z, which is scaled by sigma and
        // shifted by mu; for example, mu 2 and sigma 0.5 with z = 1 give 2.5.
        double z = Math.sqrt(-2.0 * Math.log(u1)) * Math.cos(2.0 * Math.PI * u2);
        return mu + sigma * z;
    }

    /**
     * Returns a uniformly distributed integer in 0 to maxExclusive - 1.
     */
    public static int nextInt(int maxExclusive) {
        // Random.nextInt throws IllegalArgumentException when maxExclusive is zero or negative.
        return random().nextInt(maxExclusive);
    }

    public static Random random() {
        if (useSharedRandom) {
            return sharedRandom;
        } else {
            return threadRandom.get();
        }
    }

    public static double nextDouble() {
        return random().nextDouble();
    }

}
