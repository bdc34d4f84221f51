/*
 * Joda-Time chronology that turns instants into year, month, day and week numbers, using year
 * starts, month offsets and month lengths that subclasses supply. Most lookups begin with getYear,
 * then subtract the start of that year or month and divide by a day or week. Weeks follow a
 * Monday-start rule controlled by minDaysInFirstWeek. AssembledChronology calls assemble from its
 * own constructor, so configure runs during super(...), before minDaysInFirstWeek is assigned.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.Chronology;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.AssembledChronology;
import org.joda.time.chrono.GregorianChronology;

/**
 * Base chronology of the calendar copies (CalendarMonthLengths, CachedChronology): year, month,
 * day and week arithmetic over the year starts, month lengths and month offsets that the
 * subclasses give. Fields: the year, month-of-year, day-of-month, weekyear and week-of-weekyear
 * fields of this package over this calendar; the others are the served Gregorian UTC ones.
 */
abstract class AbstractCalendar extends AssembledChronology {
    private static final long MILLIS_PER_DAY = DateTimeConstants.MILLIS_PER_DAY;
    private static final long MILLIS_PER_WEEK = DateTimeConstants.MILLIS_PER_WEEK;

    private final int minDaysInFirstWeek;

    AbstractCalendar(Chronology base, Object param, int minDaysInFirstWeek) {
        super(base, param);
        // Only 1 to 7 are valid, since a week has seven days; getFirstWeekOfYearMillis compares
        // against 8 minus this value.
        if (minDaysInFirstWeek < 1 || minDaysInFirstWeek > 7) {
            throw new IllegalArgumentException("Invalid min days in first week: " + minDaysInFirstWeek);
        }
        this.minDaysInFirstWeek = minDaysInFirstWeek;
    }

    // --- given by the subclasses
    abstract int getMonthLength(int year, int month);

    abstract long getMonthStartMillis(int year, int month);

    abstract int getMaxDaysInMonth(long instant, int month);

    abstract int getMonthOfYear(long instant, int year);

    abstract long setYear(long instant, int year);

    abstract boolean isLeapDay(long instant);

    abstract long calculateYearStart(int year);

    /** Millis from year 0 to 1970 halved. */
    abstract long getMaxRangeMillis();

    abstract long getMonthMillis();

    abstract long getYearMillis();

    abstract long getHalfYearMillis();

    abstract int getMaxYear();

    abstract int getMinYear();

    abstract boolean isLeapYear(int year);

    public abstract Chronology withOptions(DateTimeZone zone);

    public abstract Chronology getBaseChronology();

    // --- Chronology
    @Override
    public Chronology withZone(DateTimeZone zone) {
        return withOptions(zone);
    }

    @Override
    public Chronology withUTC() {
        return getBaseChronology();
    }

    @Override
    public DateTimeZone getZone() {
        Chronology base = getBase();
        // With no base chronology the zone is UTC.
        return base != null ? base.getZone() : DateTimeZone.UTC;
    }

    @Override
    protected void assemble(Fields fields) {
        configure(fields);
    }

    protected void configure(Fields fields) {
        // The copy must come first: the replacements overwrite it, and dayOfMonth and
        // weekOfWeekyear are built on the copied days and weeks duration fields.
        fields.copyFieldsFrom(GregorianChronology.getInstanceUTC());
        fields.year = new BoundedDateTimeField(this);
        fields.monthOfYear = new LocalizedDateTimeField(this);
        fields.dayOfMonth = new DelegatedDateTimeField(this, fields.days);
        fields.weekyear = new WeekyearField(this);
        fields.weekOfWeekyear = new WeekyearDateTimeField(this, fields.weeks);
    }

    public int getMinimumDaysInFirstWeek() {
        return minDaysInFirstWeek;
    }

    @Override
    public String toString() {
        DateTimeZone zone = getZone();
        String name = getClass().getSimpleName() + '[' + (zone != null ? zone.getID() : "");
        // 4 is the default and is left out of the text.
        return name + (minDaysInFirstWeek != 4 ? ",mdfw=" + minDaysInFirstWeek : "") + ']';
    }

    // --- years
    long getYearStartMillis(int year) {
        return calculateYearStart(year);
    }

    int getYear(long instant) {
        // Estimate with the average year length (halved to keep clear of overflow), then correct
        // by the real year start.
        long unitMillis = getHalfYearMillis();
        // Halving the instant and adding half the millis from year 0 to 1970 gives half the millis
        // since year 0; dividing that by half a year estimates the year.
        long i2 = (instant >> 1) + getMaxRangeMillis();
        if (i2 < 0) {
            // Makes the division round down for negative values, e.g. i2 = -1 with unit 10 gives
            // (-1 - 10 + 1) / 10 = -1 rather than 0.
            i2 = i2 - unitMillis + 1;
        }
        int year = (int) (i2 / unitMillis);
        long yearStart = getYearStartMillis(year);
        long diff = instant - yearStart;
        // The estimate can be one year off: step back if the instant is before its start, or step
        // forward if the instant reaches the next year's start, e.g. 365 days and 1 ms into a
        // non-leap year.
        if (diff < 0) {
            year--;
        } else if (diff >= MILLIS_PER_DAY * 365L) {
            yearStart += isLeapYear(year) ? MILLIS_PER_DAY * 366L : MILLIS_PER_DAY * 365L;
            if (yearStart <= instant) {
                year++;
            }
        }
        return year;
    }

    boolean isLeapYear(long instant) {
        return isLeapYear(getYear(instant));
    }

    // --- months and days
    int getMaxMonth() {
        return 12;
    }

    int getMonthCountOf(int year) {
        return getMaxMonth();
    }

    int getMonthOfYear(long instant) {
        return getMonthOfYear(instant, getYear(instant));
    }

    int getDaysInYearMonth(int year, int month) {
        return getMonthLength(year, month);
    }

    /** Days in the month that holds the instant. */
    int getMaxDaysOf(long instant) {
        int year = getYear(instant);
        return getMonthLength(year, getMonthOfYear(instant, year));
    }

    /** The most days any month has. */
    int getMaxValue() {
        return 31;
    }

    int getLeapAmount(long instant) {
        return isLeapDay(instant) ? 1 : 0;
    }

    long getYearMonthMillis(int year, int month) {
        return getYearStartMillis(year) + getMonthStartMillis(year, month);
    }

    long getYearMonthDayMillis(int year, int month, int dayOfMonth) {
        return getYearMonthMillis(year, month) + (dayOfMonth - 1) * MILLIS_PER_DAY;
    }

    int getDayOfMonth(long instant) {
        int year = getYear(instant);
        return getDayOfMonth(instant, year, getMonthOfYear(instant, year));
    }

    int getDayOfMonth(long instant, int year) {
        return getDayOfMonth(instant, year, getMonthOfYear(instant, year));
    }

    int getDayOfMonth(long instant, int year, int month) {
        // A zero-based day index plus one, so 3 days and 5 hours after the month start gives day
        // 4.
        return (int) ((instant - getYearMonthMillis(year, month)) / MILLIS_PER_DAY) + 1;
    }

    int getDayOfYear(long instant, int year) {
        return (int) ((instant - getYearStartMillis(year)) / MILLIS_PER_DAY) + 1;
    }

    int getMillisOfDay(long instant) {
        if (instant >= 0) {
            return (int) (instant % MILLIS_PER_DAY);
        }
        // Floor modulus for negative instants: -1 gives 86399999, the last millisecond of the
        // previous day.
        return (int) (MILLIS_PER_DAY - 1 + (instant + 1) % MILLIS_PER_DAY);
    }

    /** 1 (Monday) to 7 (Sunday); 1970-01-01 was a Thursday. */
    int getDayOfWeek(long instant) {
        long days;
        if (instant >= 0) {
            days = instant / MILLIS_PER_DAY;
        } else {
            // Rounds toward minus infinity, so instant -1 is day -1, which gives 1 + (2 % 7) = 3,
            // a Wednesday.
            days = (instant - (MILLIS_PER_DAY - 1)) / MILLIS_PER_DAY;
            if (days < -3) {
                // Keeps the remainder non-negative: day -4 gives 7 (Sunday) and day -10 gives 1
                // (Monday).
                return 7 + (int) ((days + 4) % 7);
            }
        }
        return 1 + (int) ((days + 3) % 7);
    }

    // --- weeks: week 1 is the first week (from Monday) with at least minDaysInFirstWeek days
    long getFirstWeekOfYearMillis(int year) {
        long jan1 = getYearStartMillis(year);
        int jan1DayOfWeek = getDayOfWeek(jan1);
        // If the week holding 1 January has fewer than minDaysInFirstWeek days of the year, week 1
        // starts on the next Monday. With 4, a Friday 1 January (5 > 4) moves ahead 3 days, while
        // a Thursday moves back 3 days to the Monday before.
        if (jan1DayOfWeek > 8 - minDaysInFirstWeek) {
            return jan1 + (8 - jan1DayOfWeek) * MILLIS_PER_DAY;
        }
        return jan1 - (jan1DayOfWeek - 1) * MILLIS_PER_DAY;
    }

    int getWeeksInYear(int year) {
        // The count of whole weeks between two week-1 starts, which is 52 or 53.
        return (int) ((getFirstWeekOfYearMillis(year + 1) - getFirstWeekOfYearMillis(year)) / MILLIS_PER_WEEK);
    }

    int getWeekOfWeekyear(long instant) {
        return getWeekOfWeekyear(instant, getYear(instant));
    }

    int getWeekOfWeekyear(long instant, int year) {
        long firstWeek = getFirstWeekOfYearMillis(year);
        // Days before week 1 belong to the last week of the previous year.
        if (instant < firstWeek) {
            return getWeeksInYear(year - 1);
        }
        // Days on or after the next year's week-1 start are already in its week 1.
        if (instant >= getFirstWeekOfYearMillis(year + 1)) {
            return 1;
        }
        return (int) ((instant - firstWeek) / MILLIS_PER_WEEK) + 1;
    }

    int getWeekyear(long instant) {
        int year = getYear(instant);
        int week = getWeekOfWeekyear(instant, year);
        // Week 1 can begin in late December, so its weekyear is the year one week later; week 52
        // or 53 can reach into early January, so its weekyear is the year two weeks earlier.
        if (week == 1) {
            return getYear(instant + MILLIS_PER_WEEK);
        } else if (week > 51) {
            return getYear(instant - 2 * MILLIS_PER_WEEK);
        }
        return year;
    }

    int getMinimumWeekyear() {
        // The weekyear limits are the same as the year limits.
        return getMinYear();
    }

    int getMaximumWeekyear() {
        return getMaxYear();
    }
}
