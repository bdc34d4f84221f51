/*
 * Joda-Time year field backed by an AbstractCalendar. It reads, sets and rounds through the
 * chronology's year methods. set keeps the year within [minYear, maxYear], while setExtended
 * allows one year past each end. Floor, ceiling and remainder all work from year-start
 * milliseconds, so they align to calendar-year boundaries.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.FieldUtils;

class BoundedDateTimeField extends BaseField {
    protected final AbstractCalendar chronology;

    @Override
    public int get(long instant) {
        return this.chronology.getYear(instant);
    }

    @Override
    public long set(long instant, int year) {
        // verifyValueBounds throws an IllegalFieldValueException for a year outside the
        // chronology's range.
        FieldUtils.verifyValueBounds(this, year, this.chronology.getMinYear(), this.chronology.getMaxYear());
        return this.chronology.setYear(instant, year);
    }

    @Override
    public int getMaximumValue() {
        return this.chronology.getMaxYear();
    }

    @Override
    public int getMinimumValue() {
        return this.chronology.getMinYear();
    }

    /**
     * Adding zero returns the instant unchanged. Otherwise safeAdd throws ArithmeticException on
     * int overflow, and set rejects a year that falls out of range.
     */
    @Override
    public long add(long instant, int years) {
        if (years == 0) {
            return instant;
        }
        return set(instant, FieldUtils.safeAdd(get(instant), years));
    }

    @Override
    public DurationField getDurationField() {
        return this.chronology.years();
    }

    /**
     * Milliseconds since the start of the instant's year.
     */
    @Override
    public long remainder(long instant) {
        return instant - roundFloor(instant);
    }

    /**
     * An instant exactly at a year start is returned as is; any later instant in that year rounds
     * up to the start of the next year.
     */
    @Override
    public long roundCeiling(long instant) {
        int year = get(instant);
        long yearStartMillis = this.chronology.getYearStartMillis(year);
        return instant != yearStartMillis ? this.chronology.getYearStartMillis(year + 1) : instant;
    }

    /**
     * safeToInt throws ArithmeticException when the long does not fit in an int, before the int
     * overload does the work.
     */
    @Override
    public long add(long instant, long value) {
        int valueInt = FieldUtils.safeToInt(value);
        return add(instant, valueInt);
    }

    @Override
    public boolean isLeap(long instant) {
        int year = get(instant);
        return this.chronology.isLeapYear(year);
    }

    /**
     * Allows one year beyond each bound, for example minYear − 1, which set would reject.
     */
    @Override
    public long setExtended(long instant, int year) {
        FieldUtils.verifyValueBounds(this, year, this.chronology.getMinYear() - 1, this.chronology.getMaxYear() + 1);
        return this.chronology.setYear(instant, year);
    }

    BoundedDateTimeField(AbstractCalendar gregorianChronology) {
        super(DateTimeFieldType.year(), gregorianChronology.getYearMillis());
        this.chronology = gregorianChronology;
    }

    @Override
    public long roundFloor(long instant) {
        return this.chronology.getYearStartMillis(get(instant));
    }

    /**
     * The year field has no enclosing range field, so this returns null.
     */
    @Override
    public DurationField getRangeDurationField() {
        return null;
    }

    @Override
    public boolean isLenient() {
        return false;
    }
}
