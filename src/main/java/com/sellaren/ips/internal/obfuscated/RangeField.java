package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.FieldUtils;

public class RangeField extends PreciseDurationDateTimeField {

    /** The range */
    private final int rangeSize;
    /** The range duration */
    private final DurationField rangeDurationField;

    //-----------------------------------------------------------------------
    /**
     * Constructor.
     *
     * @param type  the field type this field wraps
     * @param unit  the duration unit of this field
     * @param range the range of the field
     */
    public RangeField(DateTimeFieldType type, DurationField unit, DurationField range) {
        super(type, unit);
        if (!range.isPrecise()) {
            throw new IllegalArgumentException("Range duration field must be precise");
        }
        // Whole units per range, truncated; for example, unit 1000 ms and range 60000 ms give 60,
        // so values run 0 to 59.
        rangeSize = (int) (range.getUnitMillis() / getUnitMillis());
        if (rangeSize < 2) {
            throw new IllegalArgumentException("The effective range must be at least 2");
        }
        rangeDurationField = range;
    }


    //-----------------------------------------------------------------------
    @Override
    public int get(long instant) {
        if (instant >= 0) {
            return (int) ((instant / getUnitMillis()) % rangeSize);
        } else {
            // Rounds toward negative infinity so that values stay in 0 to rangeSize - 1. With unit
            // 1000 and size 60: instant -1 gives 59, -1000 gives 59, -1001 gives 58.
            return rangeSize - 1 + (int) (((instant + 1) / getUnitMillis()) % rangeSize);
        }
    }

    /**
     * Set the specified amount of units to the specified time instant.
     * The value of the unit field (given by <code>get(instant)</code>)
     * is updated, but only within its range.
     *
     * @param instant  the time instant in milliseconds to set the unit field in
     * @param value  the value of the unit field
     * @return the updated time instant
     */
    @Override
    public long set(long instant, int value) {
        // Rejects values outside getMinimumValue() to getMaximumValue().
        FieldUtils.verifyValueBounds(this, value, getMinimumValue(), getMaximumValue());
        int current = get(instant);
        // Moves the instant by whole units only, so the millisecond remainder within the unit is
        // kept; for example, current 2, value 5, unit 1000 adds 3000.
        return instant + (value - current) * unitMillis;
    }

    @Override
    public int getMaximumValue() {
        return rangeSize - 1;
    }

    //-----------------------------------------------------------------------


    @Override
    public DurationField getRangeDurationField() {
        return rangeDurationField;
    }

}
