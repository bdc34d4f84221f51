/*
 * Immutable sample that pairs a nanosecond timestamp with a value: getVelocity returns the value,
 * and getDistance returns what TimedSampleUtil.toSeconds derives from this sample.
 */
package com.sellaren.ips.internal.obfuscated;

public final class TimestampedDouble
  implements TimedMotionSample
{
  private final long timestamp;
  private final double value;

  @Override
  public double getDistance()
  {
    return TimedMotionSample.TimedSampleUtil.toSeconds(this);
  }

  @Override
  public long getTimeNanos()
  {
    return this.timestamp;
  }

  @Override
  public double getVelocity()
  {
    return this.value;
  }

  public TimestampedDouble(long timestamp, double value)
  {
    this.timestamp = timestamp;
    this.value = value;
  }
}
