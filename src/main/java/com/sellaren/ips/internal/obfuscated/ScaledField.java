/*
 * Wraps a Joda DurationField so that each of its units counts as scalar units of the wrapped
 * field. Both add methods multiply the amount by scalar before delegating, and getUnitMillis
 * multiplies the wrapped unit length. equals and hashCode use the wrapped field, the field type
 * and scalar.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DurationField;
import org.joda.time.DurationFieldType;
import org.joda.time.field.FieldUtils;

public class ScaledField extends SupportedFieldWrapper
{
    private final int scalar;
    
    @Override
    public long add(final long n, final long n2) {
        // FieldUtils.safeMultiply throws ArithmeticException when the long product overflows, for
        // example Long.MAX_VALUE with scalar 2.
        return this.getField().add(n, FieldUtils.safeMultiply(n2, this.scalar));
    }
    
    @Override
    public long add(final long n, final int n2) {
        // An int times an int widened to long always fits in a long, so no overflow check is
        // needed; for example, 3 with scalar 7 adds 21 wrapped units.
        return this.getField().add(n, (long) n2 * this.scalar);
    }
    
    @Override
    public long getUnitMillis() {
        return this.getField().getUnitMillis() * this.scalar;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ScaledField) {
            final ScaledField scaledField = (ScaledField)o;
            return this.getField().equals(scaledField.getField()) && this.getType() == scaledField.getType() && this.scalar == scaledField.scalar;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        final long scalar = this.scalar;
        // The scalar is folded the same way Long.hashCode folds a long, and the type and field
        // hashes are added to it.
        return (int)(scalar ^ scalar >>> 32) + this.getType().hashCode() + this.getField().hashCode();
    }
    
    public ScaledField(final DurationField field, final DurationFieldType fieldType, final int scalar) {
        super(field, fieldType);
        // Any scalar other than 0 or 1 is accepted, negative values included.
        if (scalar != 0 && scalar != 1) {
            this.scalar = scalar;
            return;
        }
        throw new IllegalArgumentException("The scalar must not be 0 or 1");
    }
}
