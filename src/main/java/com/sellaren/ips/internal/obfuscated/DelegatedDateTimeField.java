package com.sellaren.ips.internal.obfuscated;

/**
 * Values, leap rules, maximum and range all come from the calendar. Only the minimum of 1 is fixed
 * here.
 */
final class DelegatedDateTimeField extends PreciseDurationDateTimeField {

    private final AbstractCalendar calendar;

    @Override
    public int getMinimumValue() {
        return 1;
    }

    @Override
    protected int getValueInternal(final long instant, final int existingValue) {
        return calendar.getValue(instant, existingValue);
    }

    DelegatedDateTimeField(final AbstractCalendar calendar, final DurationField unitField) {
        // The type passed up is always days. unitField only supplies the unit duration.
        super(DurationFieldType.days(), unitField);
        this.calendar = calendar;
    }

    @Override
    public int get(final long instant) {
        return calendar.get(instant);
    }

    @Override
    public boolean isLeap(final long instant) {
        return calendar.isLeapYear(instant);
    }

    @Override
    public int getMaximumValue() {
        return calendar.getMaxValue();
    }

    @Override
    public DurationField getRangeDurationField() {
        return calendar.getRangeDurationField();
    }

    @Override
    public int getLeapAmount(final long instant) {
        return calendar.getLeapAmount(instant);
    }
}
