/*
 * Keeps a smoothed reference vector built from accelerometer samples and uses it to derive a gyro
 * rate, rotate vectors and track a countdown after large motion. Each update records the time step
 * and seeds the vector on the first sample. It then refreshes the countdown from predictMotion and
 * blends the new sample in. The query methods return null until the first update and again after
 * clear.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MotionFilter implements LowPassFilter {
  public static final MotionFilter.Companion Companion = new MotionFilter.Companion((DefaultConstructorMarker)null);
  private Vector3 state;
  private boolean initialized;
  /**
   * Reset when predictMotion's result is longer than 1 and decremented by each quieter sample,
   * never below 0. isSettled reports whether it is positive, and clear leaves it unchanged.
   */
  private int stableCount;
  private long lastTimestamp;
  private long timeDelta;
  private static final int MAX_STABLE_COUNT = 25;
  private static final double MOTION_THRESHOLD = 1.0D;
  private static final double FILTER_GAIN = 1.5D;

  // Blends the stored vector towards the latest accelerometer vector, weighted by the time step
  private final void fuse(AccelerometerData acc) {
    // With samples 20 ms apart the step is 0.02 s, so updated = 0.03 and the result is 97% old
    // vector and 3% new sample. Any step of 2/3 s or more clamps the weight to 1 and replaces the
    // vector outright.
    double updated = Math.min(1.0D, FILTER_GAIN * this.getTimeStep());
    double preserved = 1 - updated;
    double x = this.state.getX() * preserved + acc.getState().getX() * updated;
    double y = this.state.getY() * preserved + acc.getState().getY() * updated;
    double z = preserved * this.state.getZ() + updated * acc.getState().getZ();
    this.state = (Vector3)(new Vector3Impl(x, y, z));
  }

  private final void updateReference(AccelerometerData acc) {
    this.state = acc.getState();
  }

  private final void updateStability(AccelerometerData acc) {
    Vector3 motionEstimate = this.predictMotion((ScalarInput)acc);
    if (motionEstimate == null) {
      return;
    } else {
      int count;
      if (motionEstimate.getLength() > MOTION_THRESHOLD) {
        // A 0.02 s step gives (int)(1 / 0.02) = 50 samples, roughly one second; a zero or negative
        // step falls back to 25.
        count = this.computeInterval();
      } else {
        count = this.stableCount;
        if (count <= 0) {
          return;
        }

        count = count - 1;
      }

      this.stableCount = count;
    }
  }

  private final void updateTimestamp(AccelerometerData acc) {
    long newTimestamp = acc.getTimeInNanos();
    // On the first update lastTimestamp is still 0, so the delta equals the raw timestamp; clear
    // does not reset either timing field.
    this.timeDelta = newTimestamp - this.lastTimestamp;
    this.lastTimestamp = newTimestamp;
  }

  private final int computeInterval() {
    return this.getTimeStep() > 0.0D ? (int)(1.0D / this.getTimeStep()) : MAX_STABLE_COUNT;
  }

  // Time between the last two samples, in seconds
  private final double getTimeStep() {
    return (double)this.timeDelta * 1.0E-9D;
  }

  @Override
  public Double getGyroRate(GyroMeasurement gyroMeasurement) {
    Preconditions.checkNotNull(gyroMeasurement, "gyroMeasurement");
    return !this.isInitialized() ? null : -gyroMeasurement.getState().scalarProjection(this.state);
  }

  @Override
  public Vector3 rotate(Vector3 m) {
    Preconditions.checkNotNull(m, "m");
    // The nine values form a 3x3 matrix whose x row and column are (1, 0, 0), so x passes through
    // unchanged while y and z are mixed using the stored y and z. A stored vector of (x, 0, 1)
    // gives the identity.
    return !this.isInitialized() ? null : m.transform(new double[]{1.0D, 0.0D, 0.0D, 0.0D, this.state.getZ(), -this.state.getY(), 0.0D, this.state.getY(), this.state.getZ()});
  }

  @Override
  public Vector3 predictMotion(ScalarInput motionMeasurement) {
    Preconditions.checkNotNull(motionMeasurement, "motionMeasurement");
    return !this.isInitialized() ? null : motionMeasurement.getState().projectOntoPlane(this.state);
  }

  @Override
  public void update(AccelerometerData acc) {
    Preconditions.checkNotNull(acc, "acc");
    this.updateTimestamp(acc);
    // The first sample seeds the vector before the stability check, so predictMotion already has a
    // reference for that same sample.
    if (!this.isInitialized()) {
      this.updateReference(acc);
      this.initialized = true;
    }

    this.updateStability(acc);
    this.fuse(acc);
  }

  @Override
  public boolean isInitialized() {
    return this.initialized;
  }

  @Override
  public boolean isSettled() {
    return this.stableCount > 0;
  }

  public MotionFilter() {
    this.state = Vector3Impl.Companion.zero();
    this.clear();
  }

  @Override
  public void clear() {
    this.state = Vector3Impl.Companion.zero();
    this.initialized = false;
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    private Companion() {
    }
  }
}
