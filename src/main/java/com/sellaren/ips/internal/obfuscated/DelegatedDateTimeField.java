/*
 * Day-of-month field whose value, maximum, leap handling and maximum days per month all come from
 * the AbstractCalendar it wraps. The field's range is measured in the calendar's months.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;

final class DelegatedDateTimeField extends PreciseDurationDateTimeField {

    private final AbstractCalendar calendar;

    @Override
    public int getMinimumValue() {
        // Days always start at 1, whatever the calendar.
        return 1;
    }

    @Override
    protected int getValueInternal(final long instant, final int existingValue) {
        // Passes both the instant and the existing value on to the calendar, which decides the
        // largest day allowed in that month.
        return calendar.getMaxDaysInMonth(instant, existingValue);
    }

    DelegatedDateTimeField(final AbstractCalendar calendar, final DurationField unitField) {
        // The type passed up is always day of month. unitField only supplies the unit duration.
        super(DateTimeFieldType.dayOfMonth(), unitField);
        this.calendar = calendar;
    }

    @Override
    public int get(final long instant) {
        return calendar.getDayOfMonth(instant);
    }

    @Override
    public boolean isLeap(final long instant) {
        return calendar.isLeapDay(instant);
    }

    @Override
    public int getMaximumValue() {
        return calendar.getMaxValue();
    }

    @Override
    public DurationField getRangeDurationField() {
        return calendar.months();
    }

    @Override
    public int getLeapAmount(final long instant) {
        return calendar.getLeapAmount(instant);
    }
}
