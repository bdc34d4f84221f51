/*
 * Time helpers built on Joda-Time: a clock source, chronology and millis lookups that treat null
 * as the ISO chronology or the current time, locale date symbols, and a lazily built shared map
 * from common zone abbreviations to zones.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.Chronology;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;

import java.lang.reflect.Method;
import java.text.DateFormatSymbols;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class TimeUtils {
    static class SystemClock implements Clock {
        @Override
        public long millis() {
            return System.currentTimeMillis();
        }
    }

    public interface Clock {
        long millis();
    }

    public static final Clock SYSTEM_CLOCK = new SystemClock();

    /**
     * Read by currentMillis; starts as the system clock.
     */
    private static volatile Clock clock = SYSTEM_CLOCK;

    /**
     * Holds the zone map once built; null until the first zoneMap call.
     */
    private static final AtomicReference<Map<String, DateTimeZone>> timeZoneCache = new AtomicReference<>();

    public static final Chronology chronologyOrDefault(Chronology p) {
        // Null means the ISO chronology in the default zone.
        return p == null ? ISOChronology.getInstance() : p;
    }

    public static final long currentMillis() {
        return clock.millis();
    }

    public static final Chronology chronologyOf(TimePoint point) {
        if (point == null) return ISOChronology.getInstance();
        Chronology c = point.getChronology();
        // A point without its own chronology also falls back to ISO.
        if (c == null) {
            return ISOChronology.getInstance();
        } else {
            return c;
        }
    }

    public static final long millisOf(TimePoint point) {
        // A null point means now, read through the shared clock rather than System directly.
        if (point == null) return currentMillis();
        return point.getMillis();
    }

    public static final DateFormatSymbols dateFormatSymbols(Locale locale) {
        try {
            // The factory is looked up by reflection, and any failure, such as a missing method or
            // an invocation error, falls back to constructing the symbols for the locale directly.
            Method getInstance = DateFormatSymbols.class.getMethod("getInstance", Locale.class);
            return (DateFormatSymbols) getInstance.invoke(null, locale);
        } catch (Exception e) {
            return new DateFormatSymbols(locale);
        }
    }

    private static Map<String, DateTimeZone> buildZoneMap() {
        Map<String, DateTimeZone> map = new LinkedHashMap<>();
        DateTimeZone utc = DateTimeZone.UTC;
        // UT, UTC and GMT all map to the same UTC instance.
        map.put("UT", utc);
        map.put("UTC", utc);
        map.put("GMT", utc);
        // Standard and daylight abbreviations map to the same region zone, so EST and EDT resolve
        // identically and the actual offset follows the date.
        putZone(map, "EST", "America/New_York");
        putZone(map, "EDT", "America/New_York");
        putZone(map, "CST", "America/Chicago");
        putZone(map, "CDT", "America/Chicago");
        putZone(map, "MST", "America/Denver");
        putZone(map, "MDT", "America/Denver");
        putZone(map, "PST", "America/Los_Angeles");
        putZone(map, "PDT", "America/Los_Angeles");
        // Returned read-only so the shared cached map cannot be changed by callers; insertion
        // order is kept.
        return Collections.unmodifiableMap(map);
    }

    private static void putZone(Map<String, DateTimeZone> map, String abbrev, String zoneId) {
        try {
            map.put(abbrev, DateTimeZone.forID(zoneId));
        } catch (RuntimeException ignore) {
            // Zones that cannot be resolved are skipped.
        }
    }

    public static final Map<String, DateTimeZone> zoneMap() {
        AtomicReference<Map<String, DateTimeZone>> cache = timeZoneCache;
        Map<String, DateTimeZone> existing = cache.get();
        if (existing != null) return existing;
        // Racing callers may each build a map, but compareAndSet stores only the first and the
        // others return that stored map, so every caller sees the same instance.
        Map<String, DateTimeZone> built = buildZoneMap();
        if (cache.compareAndSet(null, built)) return built;
        return cache.get();
    }
}
