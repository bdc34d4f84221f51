/*
 * Duration field that wraps another supported field under a given field type and forwards every
 * calculation to it. The constructor rejects a null or unsupported field, so the wrapped field is
 * always present and supported.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DurationField;
import org.joda.time.DurationFieldType;

public class SupportedFieldWrapper extends BaseDurationField {
    private final DurationField field;

    public SupportedFieldWrapper(DurationField field, DurationFieldType fieldType) {
        super(fieldType);
        // Null is checked before isSupported, so the second test never dereferences null.
        if (field == null) {
            throw new IllegalArgumentException("The field must not be null");
        } else if (!field.isSupported()) {
            throw new IllegalArgumentException("The field must be supported");
        } else {
            this.field = field;
        }
    }

    @Override
    public boolean isPrecise() {
        // Precision comes from the wrapped field, whatever field type was given.
        return this.field.isPrecise();
    }

    // The rest is the wrapped field's.
    @Override
    public long getUnitMillis() {
        return this.field.getUnitMillis();
    }

    @Override
    public long getValueAsLong(long duration, long instant) {
        return this.field.getValueAsLong(duration, instant);
    }

    @Override
    public long getMillis(int value, long instant) {
        return this.field.getMillis(value, instant);
    }

    @Override
    public long getMillis(long value, long instant) {
        return this.field.getMillis(value, instant);
    }

    @Override
    public long add(long instant, int value) {
        return this.field.add(instant, value);
    }

    @Override
    public long add(long instant, long value) {
        return this.field.add(instant, value);
    }

    @Override
    public long getDifferenceAsLong(long minuendInstant, long subtrahendInstant) {
        return this.field.getDifferenceAsLong(minuendInstant, subtrahendInstant);
    }

    public final DurationField getField() {
        return this.field;
    }
}
