package com.sellaren.ips.internal.obfuscated;

/**
 * A two-dimensional vector stored as a 2×1 column matrix, with x and y kept for copy.
 */
public final class PlanarVector extends Matrix2 {

  private final double x;
  private final double y;

  public PlanarVector(double x, double y) {
    super(new double[][]{{x}, {y}});
    this.x = x;
    this.y = y;
  }

    @Override
    public PlanarVector copy() {
        return new PlanarVector(this.x, this.y);
    }
}
