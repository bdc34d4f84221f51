/*
 * Provides one shared chronology per time zone and minimum-days-in-first-week value, with
 * Gregorian leap-year and year-start arithmetic. getInstance caches instances in a seven-slot
 * array per zone. The UTC instance is built directly, and every other zone wraps the UTC instance
 * for the same week setting in a ZonedChronology. The fixed range, length and year-limit values
 * used by the superclass come from the overrides at the end.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.Chronology;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ZonedChronology;

import java.util.concurrent.ConcurrentHashMap;

public final class CachedChronology extends CalendarMonthLengths {
    private static final ConcurrentHashMap<DateTimeZone, CachedChronology[]> CACHE = new ConcurrentHashMap<>();
    /**
     * Must stay below CACHE: static initialisers run in order, and getInstanceIso reads CACHE,
     * which would still be null if it were declared later.
     */
    private static final CachedChronology UTC_INSTANCE = getInstanceIso(DateTimeZone.UTC);

    public static CachedChronology getInstance(DateTimeZone optionSet, int limitDays) {
        if (optionSet == null) {
            optionSet = DateTimeZone.getDefault();
        }

        ConcurrentHashMap<DateTimeZone, CachedChronology[]> chronologies = CACHE;
        CachedChronology[] instances = chronologies.get(optionSet);
        if (instances == null) {
            instances = new CachedChronology[7];
            // putIfAbsent makes racing threads agree on one array per zone; a thread that loses
            // the race adopts the array that was stored first.
            CachedChronology[] oInstances = chronologies.putIfAbsent(optionSet, instances);
            if (oInstances != null) {
                instances = oInstances;
            }
        }

        // Valid values are 1 to 7. A value of 0 gives slot -1 and 8 gives slot 7, both out of
        // range, and both are reported as IllegalArgumentException.
        int slot = limitDays - 1;
        CachedChronology instance;
        try {
            instance = instances[slot];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Invalid min days in first week: " + limitDays);
        }

        if (instance == null) {
            // The slot is checked again under the per-zone array lock, so each slot is written
            // once even when callers race.
            synchronized (instances) {
                instance = instances[slot];
                if (instance == null) {
                    DateTimeZone utc = DateTimeZone.UTC;
                    if (optionSet == utc) {
                        instance = new CachedChronology(null, null, limitDays);
                    } else {
                        // The recursive call fills the UTC slot first, so the zoned instance wraps
                        // the cached UTC one.
                        CachedChronology utcInstance = getInstance(utc, limitDays);
                        instance = new CachedChronology(ZonedChronology.getInstance(utcInstance, optionSet), null, limitDays);
                    }

                    instances[slot] = instance;
                }
            }
        }

        return instance;
    }

    @Override
    public Chronology withOptions(DateTimeZone didOptions) {
        if (didOptions == null) {
            didOptions = DateTimeZone.getDefault();
        }

        // Returns this for the same zone; any other zone gets getInstanceIso for that zone, which
        // passes 4 as the week setting.
        return didOptions == this.getZone() ? this : getInstanceIso(didOptions);
    }

    @Override
    protected void configure(Fields builder) {
        // Only instances without a base run the superclass configuration, and getInstance builds
        // those only for UTC.
        if (this.getBase() == null) {
            super.configure(builder);
        }

    }

    private CachedChronology(Chronology base, Object param, int minDaysInFirstWeek) {
        super(base, param, minDaysInFirstWeek);
    }

    public static CachedChronology getUtcInstance() {
        return UTC_INSTANCE;
    }

    public static CachedChronology getInstanceIso(DateTimeZone didOptions) {
        return getInstance(didOptions, 4);
    }

    @Override
    public Chronology getBaseChronology() {
        return UTC_INSTANCE;
    }

    @Override
    long calculateYearStart(int year) {
        int leapYears = year / 100;
        int daysBefore;
        if (year < 0) {
            daysBefore = (year + 3 >> 2) - leapYears + (leapYears + 3 >> 2) - 1;
        } else {
            // Counts leap days in the years before this one. For 1970 the count is 492 - 19 + 4 =
            // 477, and 1970 * 365 + 477 - 719527 = 0, so 1970 starts at millisecond 0.
            daysBefore = (year >> 2) - leapYears + (leapYears >> 2);
            // The count above includes the year itself when it is a leap year, but its leap day
            // falls after its start. For 2000 the count drops from 485 to 484, which gives day
            // 10957.
            if (this.isLeapYear(year)) {
                --daysBefore;
            }
        }

        return ((long)year * 365L + (long)(daysBefore - 719527)) * (long)86400000;
    }

    @Override
    long getMaxRangeMillis() {
        return 31083597720000L;
    }

    @Override
    long getMonthMillis() {
        return 2629746000L;
    }

    @Override
    long getYearMillis() {
        return 31556952000L;
    }

    @Override
    long getHalfYearMillis() {
        return 15778476000L;
    }

    @Override
    int getMaxYear() {
        return 292278993;
    }

    @Override
    int getMinYear() {
        return -292275054;
    }

    @Override
    boolean isLeapYear(int year) {
        // (year & 3) tests divisibility by 4 for negative years too. 1900 fails the century test,
        // and 2000 passes the 400 test.
        return (year & 3) == 0 && (year % 100 != 0 || year % 400 == 0);
    }
}
