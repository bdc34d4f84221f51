package com.sellaren.ips.internal.obfuscated;

/**
 * Multiplies table sizes by a fixed factor (a load or growth factor), rounding up with hash and
 * down with hashLower; results past Integer.MAX_VALUE stay at Integer.MAX_VALUE.
 */
final class ScaledHash {
    private final double scale;

    private ScaledHash(double scale) {
        this.scale = scale;
    }

    static ScaledHash of(double scale) {
        return new ScaledHash(scale);
    }

    int hash(int n) {
        return clamp(Math.ceil(n * scale));
    }

    int hashLower(int n) {
        return clamp(Math.floor(n * scale));
    }

    private static int clamp(double value) {
        return value >= Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) value;
    }
}
