/*
 * Precomputes scaled hash functions from a GrowthPolicy's load settings, so callers can map sizes
 * without recomputing the factors. Each hash method forwards an int to one of the prepared
 * ScaledHash objects. Equality and hashing defer entirely to the wrapped policy, so two wrappers
 * over equal policies are interchangeable.
 */
package com.sellaren.ips.internal.obfuscated;

public final class HashConfigWrapper {
    private static final boolean assertionsOff = true;
    private final GrowthPolicy config;
    private final ScaledHash distanceHash;
    private final ScaledHash inverseDistanceHash;
    private final ScaledHash countHash;
    private final ScaledHash inverseCountHash;
    private final ScaledHash rateHash;

    public HashConfigWrapper(GrowthPolicy config) {
        super();

        this.config = config;
        // Uses the reciprocal of the maximum load, and falls back to Double.MAX_VALUE when that
        // load is zero or negative so no division by zero occurs. For example, a max load of 0.75
        // gives a factor of about 1.333.
        this.distanceHash = ScaledHash.of(config.getMaxLoad() > (double) 0 ? (1 / config.getMaxLoad()) : Double.MAX_VALUE);
        this.inverseDistanceHash = ScaledHash.of(config.getGrowthFactor());
        this.countHash = ScaledHash.of(config.getTargetLoad());
        this.inverseCountHash = ScaledHash.of(1 / config.getTargetLoad());
        this.rateHash = ScaledHash.of(config.getMinLoad());
    }

    public int hashDistance(int mapSize) {
        return this.distanceHash.hash(mapSize);
    }

    /**
     * Goes by the code rather than the name: this scales by the growth factor held in
     * inverseDistanceHash.
     */
    public int hashRate(int threshold) {
        return this.inverseDistanceHash.hash(threshold);
    }

    public int hashCount(int entries) {
        // The only method that calls hashLower instead of hash on its ScaledHash.
        return this.countHash.hashLower(entries);
    }

    public int hashInverseCount(int newSize) {
        return this.inverseCountHash.hash(newSize);
    }

    public GrowthPolicy getConfig() {
        return this.config;
    }

    @Override
    public String toString() {
        return "HashConfigWrapper{config=" + this.config + "}";
    }

    @Override
    public int hashCode() {
        return this.config.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        } else if (object == this) {
            return true;
        } else {
            if (!assertionsOff && object.getClass() == GrowthPolicy.class) {
                throw new AssertionError();
            }

            // Matches hashCode above: both depend only on the wrapped config.
            return object instanceof HashConfigWrapper && this.config.equals(((HashConfigWrapper) object).getConfig());
        }
    }
}
