/*
 * A Joda-Time duration field in which every unit is a fixed number of milliseconds, so each
 * conversion ignores the instant argument and reduces to multiplying or dividing by unitMillis.
 * The long-valued conversions and the additions use FieldUtils checked arithmetic, which throws
 * ArithmeticException on overflow.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DurationFieldType;
import org.joda.time.field.FieldUtils;

public class FixedDurationField extends BaseDurationField {
   private final long unitMillis;

   public FixedDurationField(DurationFieldType type, long unitMillis) {
      super(type);
      this.unitMillis = unitMillis;
   }

   @Override
   public final long getUnitMillis() {
      return this.unitMillis;
   }

   @Override
   public final boolean isPrecise() {
      return true;
   }

   @Override
   public long getValueAsLong(long duration, long instant) {
      // Integer division truncates toward zero: with a 1000 ms unit, 2500 gives 2 and -2500 gives
      // -2.
      return duration / this.unitMillis;
   }

   @Override
   public long getMillis(int value, long instant) {
      // The int value is widened to long by the multiplication with the long unitMillis.
      return value * this.unitMillis;
   }

   @Override
   public long getMillis(long value, long instant) {
      return FieldUtils.safeMultiply(value, this.unitMillis);
   }

   @Override
   public long getDifferenceAsLong(long minuendInstant, long subtrahendInstant) {
      // The difference is checked for overflow before it is truncated to whole units.
      return FieldUtils.safeSubtract(minuendInstant, subtrahendInstant) / this.unitMillis;
   }

   @Override
   public long add(long instant, long value) {
      return FieldUtils.safeAdd(instant, FieldUtils.safeMultiply(value, this.unitMillis));
   }

   @Override
   public long add(long instant, int value) {
      return FieldUtils.safeAdd(instant, (long)value * this.unitMillis);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof FixedDurationField)) {
         return false;
      } else {
         FixedDurationField other = (FixedDurationField)obj;
         // Equal only when the field types are the same reference and the unit lengths match.
         return this.getType() != other.getType() ? false : this.unitMillis == other.unitMillis;
      }
   }

   @Override
   public int hashCode() {
      return Long.hashCode(this.unitMillis) + this.getType().hashCode();
   }

}
