/*
 * Gives Joda-Time date-time fields a duration field that is an inner view of the same object, so
 * stepping and differences always go through the outer field's add. Subclasses provide add and the
 * rest of BaseDateTimeField. This base adds only the difference search and the duration field
 * built in the constructor.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.BaseDateTimeField;

/**
 * Base of the calendar fields whose unit has no fixed length (years, months, weekyears): values
 * are stepped with add, and differences are found by estimating with the average unit length
 * (unitMillis) and then correcting with add. Its duration field is linked back to this field.
 */
abstract class BaseField extends BaseDateTimeField {
    private final long unitMillis;
    private final DurationField durationField;

    BaseField(DateTimeFieldType type, long unitMillis) {
        super(type);
        this.unitMillis = unitMillis;
        this.durationField = new LinkedDurationField(type);
    }

    @Override
    public DurationField getDurationField() {
        return durationField;
    }

    @Override
    public int getDifference(long minuendInstant, long subtrahendInstant) {
        return org.joda.time.field.FieldUtils.safeToInt(getDifferenceAsLong(minuendInstant, subtrahendInstant));
    }

    @Override
    public long getDifferenceAsLong(long minuendInstant, long subtrahendInstant) {
        // Swapping and negating means the search below always runs forward from subtrahendInstant.
        if (minuendInstant < subtrahendInstant) {
            return -getDifferenceAsLong(subtrahendInstant, minuendInstant);
        }
        // Only an estimate, because real units vary in length; a unitMillis of zero throws
        // ArithmeticException here. For a month field with unitMillis of 30 days, 1 Jan to 1 Mar
        // (59 days) gives 1.
        long difference = (minuendInstant - subtrahendInstant) / unitMillis;
        // Steps up while the add lands at or before minuendInstant, then backs off one. In the
        // example, 1 gives 1 Feb and 2 gives 1 Mar, both still in range, while 3 passes it, so the
        // result is 2.
        if (add(subtrahendInstant, difference) < minuendInstant) {
            do {
                difference++;
            } while (add(subtrahendInstant, difference) <= minuendInstant);
            difference--;
        } else if (add(subtrahendInstant, difference) > minuendInstant) {
            do {
                difference--;
            } while (add(subtrahendInstant, difference) > minuendInstant);
        }
        return difference;
    }

    /**
     * An inner class, so it reads the outer unitMillis and forwards to the outer add and
     * getDifferenceAsLong; isPrecise is false because a unit's length depends on the instant.
     */
    private final class LinkedDurationField extends BaseDurationField {
        LinkedDurationField(DateTimeFieldType type) {
            super(type.getDurationType());
        }

        @Override
        public boolean isPrecise() {
            return false;
        }

        @Override
        public long getUnitMillis() {
            return unitMillis;
        }

        @Override
        public long getValueAsLong(long duration, long instant) {
            // The month example starting at 1 Jan with a 59-day duration gives 2.
            return BaseField.this.getDifferenceAsLong(instant + duration, instant);
        }

        @Override
        public long getMillis(int value, long instant) {
            return BaseField.this.add(instant, value) - instant;
        }

        @Override
        public long getMillis(long value, long instant) {
            return BaseField.this.add(instant, value) - instant;
        }

        @Override
        public long add(long instant, int value) {
            return BaseField.this.add(instant, value);
        }

        @Override
        public long add(long instant, long value) {
            return BaseField.this.add(instant, value);
        }

        @Override
        public long getDifferenceAsLong(long minuendInstant, long subtrahendInstant) {
            return BaseField.this.getDifferenceAsLong(minuendInstant, subtrahendInstant);
        }
    }
}
