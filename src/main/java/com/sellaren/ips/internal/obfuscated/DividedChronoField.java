/*
 * Implements a month-of-year date-time field on a calendar object, converting between millisecond
 * instants and year, month and day values. set, add and roundFloor read the year and month from
 * the chronology. They compute a target year and month with divisor as the number of months per
 * year, clamp the day of month to the target month's length, and rebuild the instant, keeping the
 * original millis of day. isLeap reports only the configured month of a leap year. All fields are
 * set in the constructor and never change.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.FieldUtils;

class DividedChronoField extends BaseField {
    private final AbstractCalendar chronology;
    /**
     * Months per year, taken from the chronology's maximum month; it is the upper bound for set
     * and the modulus in add.
     */
    private final int divisor;
    /**
     * The month number that isLeap treats as the leap month.
     */
    private final int targetValue;

    @Override // com.sellaren.ips.internal.obfuscated.BaseField
    public int get(long j) {
        return this.chronology.getMonthOfYear(j);
    }

    @Override // com.sellaren.ips.internal.obfuscated.BaseField
    public long set(long j, int i) {
        // Rejects month values outside 1..divisor before any lookup.
        FieldUtils.verifyValueBounds(this, i, 1, this.divisor);
        int year = this.chronology.getYear(j);
        int dayOfMonth = this.chronology.getDayOfMonth(j, year);
        int maxDay = this.chronology.getDaysInYearMonth(year, i);
        // Example: day 31 moved into a 30-day month becomes day 30.
        int day = dayOfMonth > maxDay ? maxDay : dayOfMonth;
        return this.chronology.getYearMonthDayMillis(year, i, day) + this.chronology.getMillisOfDay(j);
    }

    @Override // com.sellaren.ips.internal.obfuscated.BaseField
    public int getMaximumValue() {
        return this.divisor;
    }

    @Override // com.sellaren.ips.internal.obfuscated.BaseField
    public long add(long j, int i) {
        // A zero amount returns the instant untouched and skips every chronology lookup.
        if (i == 0) {
            return j;
        }
        long timeOfDay = this.chronology.getMillisOfDay(j);
        int year = this.chronology.getYear(j);
        int month = this.chronology.getMonthOfYear(j, year);
        int monthIndex = month - 1;
        int newMonthIndex = monthIndex + i;
        int baseYear;
        // Handles moves before month index 0. Example with 12 months: March 2000 (index 2) minus 5
        // gives index -3; the signs of 7 and -5 differ, so baseYear is 2001 and the index becomes
        // -17 + 2 = -15.
        if (month > 0 && newMonthIndex < 0) {
            int adjustedMonths;
            if (Math.signum(this.divisor + i) == Math.signum(i)) {
                baseYear = year - 1;
                adjustedMonths = i + this.divisor;
            } else {
                baseYear = year + 1;
                adjustedMonths = i - this.divisor;
            }
            newMonthIndex = adjustedMonths + monthIndex;
        } else {
            baseYear = year;
        }
        int monthsPerYear = this.divisor;
        int newYear;
        int newMonth;
        if (newMonthIndex >= 0) {
            newYear = baseYear + newMonthIndex / monthsPerYear;
            newMonth = newMonthIndex % monthsPerYear + 1;
        } else {
            newYear = baseYear + newMonthIndex / monthsPerYear;
            int previousYear = newYear - 1;
            int abs = Math.abs(newMonthIndex);
            int remainder = abs % this.divisor;
            newMonth = this.divisor - (remainder == 0 ? this.divisor : remainder) + 1;
            if (newMonth != 1) {
                newYear = previousYear;
            }
        }
        // The day comes from the original instant and is then clamped to the target month, as in
        // set.
        int dayOfMonth = this.chronology.getDayOfMonth(j, year, month);
        int maxDay = this.chronology.getDaysInYearMonth(newYear, newMonth);
        int day = dayOfMonth > maxDay ? maxDay : dayOfMonth;
        return this.chronology.getYearMonthDayMillis(newYear, newMonth, day) + timeOfDay;
    }

    @Override // com.sellaren.ips.internal.obfuscated.BaseField
    public DurationField getRangeDurationField() {
        return this.chronology.years();
    }

    @Override // com.sellaren.ips.internal.obfuscated.BaseField
    public long remainder(long j) {
        // Millis elapsed since the start of the instant's month.
        return j - roundFloor(j);
    }

    @Override // com.sellaren.ips.internal.obfuscated.BaseField
    public long add(long j, long j2) {
        // Amounts that fit in an int take the int overload. Only larger ones use long arithmetic
        // and the year range check below.
        int i = (int) j2;
        if (i == j2) {
            return add(j, i);
        }
        long timeOfDay = this.chronology.getMillisOfDay(j);
        int year = this.chronology.getYear(j);
        int month = this.chronology.getMonthOfYear(j, year);
        long newMonthIndex = month - 1 + j2;
        long newYear;
        long newMonth;
        if (newMonthIndex >= 0L) {
            long monthsPerYear = this.divisor;
            newYear = year + newMonthIndex / monthsPerYear;
            newMonth = newMonthIndex % monthsPerYear + 1L;
        } else {
            newYear = year + newMonthIndex / this.divisor;
            long previousYear = newYear - 1L;
            long abs = Math.abs(newMonthIndex);
            int monthsPerYear = this.divisor;
            int remainder = (int) (abs % monthsPerYear);
            newMonth = monthsPerYear - (remainder == 0 ? monthsPerYear : remainder) + 1;
            if (newMonth != 1L) {
                newYear = previousYear;
            }
        }
        // Checked while still in long so that narrowing to int below cannot wrap.
        if (newYear < this.chronology.getMinYear() || newYear > this.chronology.getMaxYear()) {
            throw new IllegalArgumentException("Magnitude of add amount is too large: " + j2);
        }
        int targetYear = (int) newYear;
        int targetMonth = (int) newMonth;
        int dayOfMonth = this.chronology.getDayOfMonth(j, year, month);
        int maxDay = this.chronology.getDaysInYearMonth(targetYear, targetMonth);
        int day = dayOfMonth > maxDay ? maxDay : dayOfMonth;
        return this.chronology.getYearMonthDayMillis(targetYear, targetMonth, day) + timeOfDay;
    }

    @Override // com.sellaren.ips.internal.obfuscated.BaseField
    public long roundFloor(long j) {
        int year = this.chronology.getYear(j);
        int month = this.chronology.getMonthOfYear(j, year);
        return this.chronology.getYearMonthMillis(year, month);
    }

    @Override // com.sellaren.ips.internal.obfuscated.BaseField
    public boolean isLeap(long j) {
        int year = this.chronology.getYear(j);
        // True only when the year is a leap year and the instant falls in targetValue's month.
        return this.chronology.isLeapYear(year) && this.chronology.getMonthOfYear(j, year) == this.targetValue;
    }

    @Override // com.sellaren.ips.internal.obfuscated.BaseField
    public int getMinimumValue() {
        return 1;
    }

    @Override // com.sellaren.ips.internal.obfuscated.BaseField
    public boolean isLenient() {
        return false;
    }

    @Override // com.sellaren.ips.internal.obfuscated.BaseField
    public DurationField getLeapDurationField() {
        return this.chronology.days();
    }

    DividedChronoField(AbstractCalendar abstractCalendar, int leapMonth) {
        // Registers as the month-of-year field type, with unit length from getMonthMillis.
        super(DateTimeFieldType.monthOfYear(), abstractCalendar.getMonthMillis());
        this.chronology = abstractCalendar;
        this.divisor = abstractCalendar.getMaxMonth();
        this.targetValue = leapMonth;
    }
}
