/*
 * Exposes month of year for a calendar chronology by handing value, leap and maximum lookups to
 * AbstractCalendar. The overall range runs from 1 to the chronology's largest month count, while
 * the per-instant maximum uses the month count of the year containing that instant.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;

/**
 * Date time field for month of year.
 */
@SuppressWarnings("serial")
final class MonthOfYearField extends PreciseDurationDateTimeField {
    
    /** The chronology to use. */
    private final AbstractCalendar chronology;
    
    /**
     * Restricted constructor.
     */
    MonthOfYearField(AbstractCalendar chronology, DurationField days) {
        super(DateTimeFieldType.monthOfYear(), days);
        this.chronology = chronology;
    }
    
    @Override
    public int get(long instant) {
        return chronology.getMonthOfYear(instant);
    }
    
    @Override
    public boolean isLeap(long instant) {
        return chronology.isLeapYear(instant);
    }
    
    @Override
    public int getMinimumValue() {
        return 1;
    }
    
    @Override
    public int getMaximumValue() {
        return chronology.getMaxMonth();
    }
    
    @Override
    public DurationField getRangeDurationField() {
        // Months repeat within years, so the range field is the chronology's years duration field.
        return chronology.years();
    }
    
    @Override
    public int getMaximumValue(long instant) {
        final int year = chronology.getYear(instant);
        // Uses the year of the given instant, so a calendar whose month count varies by year gets
        // the bound for that year.
        return chronology.getMonthCountOf(year);
    }

    @Override
    protected int getValueInternal(long instant, int newValideYear) {
        // With 12 months, max is 11. Values 1 through 11 return 11, while 0 or 12 return
        // getMaximumValue(instant).
        final int max = chronology.getMaxMonth() - 1;
        return (newValideYear > max || newValideYear < 1) ? getMaximumValue(instant) : max;
    }
}
