package com.sellaren.ips.internal.obfuscated;

/**
 * Keeps a parsed setting within plus or minus a bound.
 */
public final class ValueClamp {
    public static final Companion COMPANION = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public double clamp(double value, double bound) {
            return Math.max(-bound, Math.min(bound, value));
        }
    }
}
