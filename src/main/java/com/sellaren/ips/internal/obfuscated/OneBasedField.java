/*
 * Joda-Time field decorator that shifts a zero-based field into the range 1 to max+1 by showing
 * the wrapped zero as the top value, so hour 0 can read as 24. Only get, set and the minimum and
 * maximum change; add, the leap queries and every rounding method pass straight through to the
 * wrapped field.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeField;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.DecoratedDateTimeField;
import org.joda.time.field.FieldUtils;

public final class OneBasedField extends DecoratedDateTimeField {
    public OneBasedField(DateTimeField field, DateTimeFieldType durationType) {
        super(field, durationType);
        // The remapping only works if the wrapped field starts at zero, so any other minimum is
        // rejected at construction.
        if (field.getMinimumValue() != 0) {
            throw new IllegalArgumentException("Wrapped field's minumum value must be zero");
        }
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }

    @Override
    public int getMaximumValue() {
        // If the wrapped field runs from 0 to 23, this returns 24.
        return getWrappedField().getMaximumValue() + 1;
    }

    @Override
    public int get(long millis) {
        int value = getWrappedField().get(millis);
        // With a 0 to 23 wrapped field, 0 reads as 24 and 5 stays 5.
        return value == 0 ? getMaximumValue() : value;
    }

    @Override
    public long set(long instant, int value) {
        int max = getMaximumValue();
        // Accepts 1 to max inclusive; verifyValueBounds throws for anything outside that range.
        FieldUtils.verifyValueBounds(this, value, 1, max);
        // The top value maps back to the wrapped zero, so setting 24 stores 0, and get then reads
        // 24 again.
        if (value == max) {
            value = 0;
        }
        return getWrappedField().set(instant, value);
    }

    @Override
    public long add(long instant, int value) {
        // Addition passes through unchanged, because shifting how values are shown does not change
        // the amounts added.
        return getWrappedField().add(instant, value);
    }

    @Override
    public DurationField getLeapDurationField() {
        return getWrappedField().getLeapDurationField();
    }

    @Override
    public long roundFloor(long instant) {
        return getWrappedField().roundFloor(instant);
    }

    @Override
    public long roundCeiling(long instant) {
        return getWrappedField().roundCeiling(instant);
    }

    @Override
    public boolean isLeap(long instant) {
        return getWrappedField().isLeap(instant);
    }

    @Override
    public long roundHalfFloor(long instant) {
        return getWrappedField().roundHalfFloor(instant);
    }

    @Override
    public long roundHalfCeiling(long instant) {
        return getWrappedField().roundHalfCeiling(instant);
    }

    @Override
    public long roundHalfEven(long instant) {
        return getWrappedField().roundHalfEven(instant);
    }

    @Override
    public long remainder(long instant) {
        return getWrappedField().remainder(instant);
    }
}
