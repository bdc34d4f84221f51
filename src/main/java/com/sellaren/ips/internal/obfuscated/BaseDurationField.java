/*
 * Supplies the shared parts of a Joda-Time DurationField with a fixed, non-null DurationFieldType:
 * its name, type, ordering and the conversions between a millisecond duration and whole units.
 * Subclasses supply getUnitMillis, add, getDifferenceAsLong and the instant-based getValueAsLong.
 * Each int-returning method here narrows the long result through FieldUtils.safeToInt, which
 * throws ArithmeticException when the value does not fit in an int.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DurationFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.FieldUtils;
import java.io.Serializable;

public abstract class BaseDurationField
        extends DurationField
        implements Serializable
{
  private final DurationFieldType fieldType;

  /**
   * A type is required; null is rejected at construction.
   */
  protected BaseDurationField(DurationFieldType type)
  {
    if (type == null) {
      throw new IllegalArgumentException("The type must not be null");
    }
    this.fieldType = type;
  }

  /**
   * Ordered by unit length in milliseconds only, so two different types with equal unit length
   * compare as 0.
   */
  @Override
  public int compareTo(DurationField otherField)
  {
    long otherMillis = otherField.getUnitMillis();
    long thisMillis = getUnitMillis();
    if (thisMillis == otherMillis) {
      return 0;
    }
    if (thisMillis < otherMillis) {
      return -1;
    }
    return 1;
  }

  @Override
  public final DurationFieldType getType()
  {
    return fieldType;
  }

  @Override
  public final boolean isSupported()
  {
    // Every field built on this base reports itself as supported.
    return true;
  }

  public final String getName()
  {
    return fieldType.getName();
  }

  // Values and millis of a duration, in whole units of getUnitMillis().
  @Override
  public int getValue(long duration)
  {
    return FieldUtils.safeToInt(getValueAsLong(duration));
  }

  @Override
  public long getValueAsLong(long duration)
  {
    // Division truncates toward zero and ignores any instant: with a 1000 ms unit, 2500 gives 2
    // and -2500 gives -2.
    return duration / getUnitMillis();
  }

  @Override
  public int getValue(long duration, long instant)
  {
    return FieldUtils.safeToInt(getValueAsLong(duration, instant));
  }

  @Override
  public long getMillis(int value)
  {
    // The int is widened to long before the multiply, so 2 with a 1000 ms unit gives 2000L.
    return value * getUnitMillis();
  }

  @Override
  public long getMillis(long value)
  {
    // safeMultiply throws ArithmeticException instead of wrapping when the product leaves the long
    // range.
    return FieldUtils.safeMultiply(value, getUnitMillis());
  }

  @Override
  public int getDifference(long minuendInstant, long subtrahendInstant)
  {
    return FieldUtils.safeToInt(getDifferenceAsLong(minuendInstant, subtrahendInstant));
  }

  @Override
  public String toString()
  {
    return "DurationField[" + getName() + ']';
  }
}
