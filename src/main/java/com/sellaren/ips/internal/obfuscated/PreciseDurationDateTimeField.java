/*
 * A date-time field in which every unit is the same fixed number of milliseconds, so rounding,
 * remainder and set reduce to arithmetic on unitMillis. The constructor rejects an imprecise
 * duration field or a unit under 1 ms. Values start at 0, and set checks the new value against 0
 * and the maximum at the instant before shifting the instant by the difference in units.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.BaseDateTimeField;
import org.joda.time.field.FieldUtils;

/**
 * Precise time field that is specified by a fixed-size duration field.
 * <p>
 * This field is precise by using the {@link DurationField DurationField}
 * passed to the constructor. The field will assume that all durations are of
 * equal size starting from the minValue of the field.
 */
public abstract class PreciseDurationDateTimeField extends BaseDateTimeField {
    private final DurationField durationField;
    final long unitMillis;

    /**
     * Supplies the upper bound that set checks against, here the field's maximum at the instant;
     * the value argument is not used.
     */
    protected int getValueInternal(long instant, int value) {
        return getMaximumValue(instant);
    }

    @Override
    public long roundCeiling(long instant) {
        // Java's % keeps the sign of the dividend, hence two branches. With 1000 ms units, 1500
        // rounds up to 2000, 1000 stays 1000, 0 stays 0, and -1500 rounds up to -1000.
        return instant > 0L ?
                (instant - 1L) - (instant - 1L) % unitMillis +
                        unitMillis :
                instant - instant % unitMillis;
    }

    public PreciseDurationDateTimeField(DateTimeFieldType fieldType, DurationField unitField) {
        super(fieldType);
        if (!unitField.isPrecise()) {
            throw new IllegalArgumentException("Unit duration field must be precise");
        }

        unitMillis = unitField.getUnitMillis();
        if (unitMillis < 1L) {
            throw new IllegalArgumentException("The unit milliseconds must be at least 1");
        }

        durationField = unitField;
    }

    @Override
    public DurationField getDurationField() {
        return durationField;
    }


    @Override
    public long set(long instant, int value) {
        FieldUtils.verifyValueBounds(this, value, getMinimumValue(), getValueInternal(instant, value));
        // The int difference is multiplied by the long unitMillis, so the product is long. With
        // 60000 ms units, moving from 5 to 7 adds 120000.
        return instant + (value - get(instant)) * unitMillis;
    }

    @Override
    public long remainder(long instant) {
        // The result is always in [0, unitMillis). With 1000 ms units, -1 gives 999 and -1500
        // gives 500.
        return instant >= 0L ?
                instant % unitMillis :
                (instant + 1L) % unitMillis + unitMillis - 1L;
    }

    @Override
    public long roundFloor(long instant) {
        // Uses the same remainder as remainder(), so the floor is never above the instant: with
        // 1000 ms units, -1500 becomes -2000 and 1500 becomes 1000.
        long l = (instant >= 0L) ?
                instant % unitMillis :
                (instant + 1L) % unitMillis + unitMillis - 1;
        return instant - l;
    }

    @Override
    public boolean isLenient() {
        return false;
    }

    public final long getUnitMillis() {
        return unitMillis;
    }

    @Override
    public int getMinimumValue() {
        return 0;
    }
}
