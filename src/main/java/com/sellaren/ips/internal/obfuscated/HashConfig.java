/*
 * Immutable GrowthPolicy holding minimum, target and maximum load, a growth factor and an optional
 * shrink filter. Equality and hashing cover all five values, and equals accepts any GrowthPolicy
 * by reading its getters.
 */
package com.sellaren.ips.internal.obfuscated;

final class HashConfig extends GrowthPolicy {
    private final double minLoad;
    private final double targetLoad;
    private final double maxLoad;
    private final double growthFactor;
    private final ObjectFilter<Object> shrinkCondition;

    /**
     * Values are stored as given, with no range or ordering checks between the loads.
     */
    HashConfig(double minLoad, double targetLoad, double maxLoad, double growthFactor, ObjectFilter<Object> shrinkCondition) {
        this.minLoad = minLoad;
        this.targetLoad = targetLoad;
        this.maxLoad = maxLoad;
        this.growthFactor = growthFactor;
        this.shrinkCondition = shrinkCondition;
    }

    @Override
    public double getGrowthFactor() {
        return growthFactor;
    }

    @Override
    public double getMaxLoad() {
        return maxLoad;
    }

    @Override
    public double getMinLoad() {
        return minLoad;
    }

    @Override
    public ObjectFilter<Object> getShrinkCondition() {
        return shrinkCondition;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof GrowthPolicy) {
            GrowthPolicy config = (GrowthPolicy) object;
            // Doubles are compared by their bit patterns, so NaN equals NaN but 0.0 differs from
            // -0.0; a null shrinkCondition matches only another null.
            return Double.doubleToLongBits(minLoad) == Double.doubleToLongBits(config.getMinLoad())
                && Double.doubleToLongBits(targetLoad) == Double.doubleToLongBits(config.getTargetLoad())
                && Double.doubleToLongBits(maxLoad) == Double.doubleToLongBits(config.getMaxLoad())
                && Double.doubleToLongBits(growthFactor) == Double.doubleToLongBits(config.getGrowthFactor())
                && (this.shrinkCondition == null ? config.getShrinkCondition() == null : this.shrinkCondition.equals(config.getShrinkCondition()));
        }
        return false;
    }

    @Override
    public double getTargetLoad() {
        return targetLoad;
    }

    @Override
    public int hashCode() {
        // Each double is folded by XOR of its high and low 32 bits and then mixed with the
        // multiplier 1000003. For example, a minLoad of 0.0 has all-zero bits, giving valueInt1 =
        // 1000003. A null shrinkCondition contributes 0.
        int valueInt1 = (int) (1000003 ^ (Double.doubleToLongBits(minLoad) >>> 32 ^ Double.doubleToLongBits(minLoad)));
        int valueInt2 = (int) ((valueInt1 * 1000003) ^ (Double.doubleToLongBits(targetLoad) >>> 32 ^ Double.doubleToLongBits(targetLoad)));
        int valueInt3 = (int) ((valueInt2 * 1000003) ^ (Double.doubleToLongBits(maxLoad) >>> 32 ^ Double.doubleToLongBits(maxLoad)));
        int valueInt4 = (int) ((valueInt3 * 1000003) ^ (Double.doubleToLongBits(growthFactor) >>> 32 ^ Double.doubleToLongBits(growthFactor)));
        int valueInt5 = valueInt4 * 1000003;
        return (this.shrinkCondition == null ? 0 : this.shrinkCondition.hashCode()) ^ valueInt5;
    }

    @Override
    public String toString() {
        return "HashConfig{"
            + "getMinLoad=" + minLoad
            + ", getTargetLoad=" + targetLoad
            + ", getMaxLoad=" + maxLoad
            + ", getGrowthFactor=" + growthFactor
            + ", getShrinkCondition=" + shrinkCondition
            + "}";
    }
}
