/*
 * Week-of-weekyear date-time field that asks the base calendar for the week number and for the
 * weeks in a weekyear. Rounding and remainder shift the instant forward by 259200000 ms before
 * calling the superclass, and rounding shifts the result back, so unit boundaries are offset by
 * that amount. Values range from 1 to 53, and the range unit is the calendar's weekyears duration.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;

final class WeekyearDateTimeField extends PreciseDurationDateTimeField {
    private final AbstractCalendar baseField;

    WeekyearDateTimeField(AbstractCalendar baseField, DurationField range) {
        super(DateTimeFieldType.weekOfWeekyear(), range);
        this.baseField = baseField;
    }

    public int get(long instant) {
        return this.baseField.getWeekOfWeekyear(instant);
    }

    public long roundFloor(long instant) {
        // Shifts forward, rounds with the superclass, then shifts back so the result lies on the
        // offset boundaries.
        return super.roundFloor(instant + 259200000) - 259200000;
    }

    public long roundCeiling(long instant) {
        return super.roundCeiling(instant + 259200000) - 259200000;
    }

    public long remainder(long instant) {
        // The remainder is a distance from a boundary, so it is not shifted back.
        return super.remainder(instant + 259200000);
    }

    public int getMinimumValue() {
        return 1;
    }

    public int getMaximumValue() {
        return 53;
    }

    protected int getValueInternal(long instant, int value) {
        // Values above 52 resolve to the weeks in the instant's weekyear; any other value gives
        // 52.
        return value > 52 ? getWeekOfWeekyear(instant) : 52;
    }

    public DurationField getRangeDurationField() {
        return this.baseField.weekyears();
    }

    /**
     * Despite its name, returns the number of weeks in the instant's weekyear, not the week
     * number.
     */
    public int getWeekOfWeekyear(long instant) {
        int year = this.baseField.getWeekyear(instant);
        return this.baseField.getWeeksInYear(year);
    }
}
