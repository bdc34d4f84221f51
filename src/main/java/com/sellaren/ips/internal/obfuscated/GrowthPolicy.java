/*
 * Holds the load-factor and growth settings of a hash configuration and builds checked instances
 * through create. Target load is checked first because the min and max bounds are defined relative
 * to it. Each violation throws IllegalArgumentException.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class GrowthPolicy {

  /**
   * Min 1/3, target 1/2, max 2/3 and growth 2 pass the checks, since growth may reach (2/3)/(1/3)
   * = 2; key equivalence is left null.
   */
  private static final GrowthPolicy DEFAULT =
      create(
          1.0 / 3.0,
          1.0 / 2.0,
          2.0 / 3.0,
          2.0,
          null
      );

  public static GrowthPolicy getDefault() {
    return DEFAULT;
  }

  public abstract double getMinLoad();

  public abstract double getTargetLoad();

  public abstract double getMaxLoad();

  public abstract ObjectFilter<Object> getShrinkCondition();

  public abstract double getGrowthFactor();

  /**
   * Package-private, so subclasses can only be declared in this package.
   */
  GrowthPolicy() {}

  private static GrowthPolicy create(double minLoadFactor, double targetLoadFactor,
                                     double maxLoadFactor,
                                     double growthFactor,
                                     ObjectFilter<Object> keyEquivalence) {
    if (Double.isNaN(targetLoadFactor) || targetLoadFactor <= 0.0 || targetLoadFactor >= 1.0) {
      throw new IllegalArgumentException("Target load must be in (0.0, 1.0) range, "
          + targetLoadFactor + " given.");
    }
    if (Double.isNaN(minLoadFactor) || minLoadFactor < 0.0 || minLoadFactor > targetLoadFactor) {
      throw new IllegalArgumentException(String.format("Min load must be in [0.0, target load = %f] "
          + " range, %f given.", targetLoadFactor, minLoadFactor));
    }
    if (Double.isNaN(maxLoadFactor) || maxLoadFactor > 1.0 || maxLoadFactor < targetLoadFactor) {
      throw new IllegalArgumentException(String.format("Max load must be "
          + "in [%f (target load), 1.0] "
          + " range, %f given.", targetLoadFactor, maxLoadFactor));
    }
    // With a min load of 0 the ratio max/min is positive infinity, so only the lower bound on
    // growth applies.
    if (Double.isNaN(growthFactor) || growthFactor <= 1.0
        || growthFactor > maxLoadFactor / minLoadFactor) {
      throw new IllegalArgumentException(String.format("Growth factor must be in [1.0, max load / "
          + "min load = %f] "
          + " range, %f given.", maxLoadFactor / minLoadFactor, growthFactor));
    }
    return new HashConfig(
        minLoadFactor, targetLoadFactor, maxLoadFactor, growthFactor, keyEquivalence
    );
  }
}
