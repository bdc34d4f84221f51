package com.sellaren.ips.internal.obfuscated;

public class FixedDurationField extends DurationField2 {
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
   public long addScaledLong(long instant, long value) {
      // Both the multiply and the add use exact arithmetic, so overflow throws instead of
      // wrapping.
      return FieldUtils.addExact(instant, FieldUtils.multiplyExact(value, this.unitMillis));
   }

   @Override
   public long addScaled(long instant, int value) {
      // The int is widened before multiplying. Example: value 3 with a 60000 ms unit adds 180000
      // ms.
      return FieldUtils.addExact(instant, (long)value * this.unitMillis);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof FixedDurationField)) {
         return false;
      } else {
         FixedDurationField other = (FixedDurationField)obj;
         // Equal only with the same field type and unit length, matching what hashCode combines.
         return this.getFieldType() != other.getFieldType() ? false : this.unitMillis == other.unitMillis;
      }
   }

   @Override
   public int hashCode() {
      return Long.hashCode(this.unitMillis) + this.getFieldType().hashCode();
   }

}
