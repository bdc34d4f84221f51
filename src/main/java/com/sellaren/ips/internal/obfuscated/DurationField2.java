package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DurationFieldType;
import org.joda.time.DurationField;
import java.io.Serializable;

public abstract class DurationField2
        extends DurationField
        implements Serializable
{
  private final DurationFieldType fieldType;

  /**
   * A type is required; null is rejected at construction.
   */
  protected DurationField2(DurationFieldType type)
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
    return true;
  }

  public final String getTypeName()
  {
    return fieldType.getName();
  }

  @Override
  public String toString()
  {
    return "DurationField[" + getTypeName() + ']';
  }
}
