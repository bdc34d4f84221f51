package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeFieldType;
import org.joda.time.IllegalFieldValueException;

import java.text.DateFormatSymbols;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Caches one set of date symbols per locale, with weekdays re-indexed 1 (Monday) to 7 (Sunday),
 * months re-indexed 1 to 12, and case-insensitive lookups for parsing.
 */
class LocalizedDateSymbols {
    /** Cached instances, one per locale. */
    private static ConcurrentMap<Locale, LocalizedDateSymbols> instances 
            = new ConcurrentHashMap<Locale, LocalizedDateSymbols>();

    /** The localized era names. */
    private final String[] eras;
    /** The localized weekday names. */
    private final String[] weekdays;
    /** The localized short weekday names. */
    private final String[] shortWeekdays;
    /** The localized month names. */
    private final String[] months;
    /** The localized short month names. */
    private final String[] shortMonths;

    /** The localized AM/PM strings. */
    private final String[] amPmStrings;

    /** The case-insensitive era lookup. */
    private final TreeMap<String, Integer> eraLookup;
    /** The weekday lookup based on short and long weekday names. */
    private final TreeMap<String, Integer> weekdayLookup;
    /** The month lookup based on short and long month names. */
    private final TreeMap<String, Integer> monthLookup;

    /** The maximum string length of all era names. */
    private final int maxEraLength;
    /** The maximum string length of all weekday names. */
    private final int maxWeekdayLength;
    /** The maximum string length of all short weekday names. */
    private final int maxShortWeekdayLength;
    /** The maximum string length of all month names. */
    private final int maxMonthLength;
    /** The maximum string length of all short month names. */
    private final int maxShortMonthLength;
    /** The maximum string length of all AM/PM strings. */
    private final int maxAmPmLength;

    public int getMaxWeekdayLength() {
        return maxWeekdayLength;
    }

    public int getMaxEraLength() {
        return maxEraLength;
    }

    public int getMaxAmPmLength() {
        return maxAmPmLength;
    }

    public int getMaxMonthLength() {
        return maxMonthLength;
    }

    /**
     * Parse a weekday to find its value.
     *
     * @param weekday  short or long string value
     * @return the int value
     * @throws IllegalFieldValueException  if the string is not recognized as a weekday
     */
    public int parseWeekday(String weekday) {
        // The lookup ignores case and accepts long names, short names and the digit strings "1" to
        // "7".
        Integer weekdayInt = weekdayLookup.get(weekday);
        if (weekdayInt == null) {
            throw new IllegalFieldValueException(DateTimeFieldType.dayOfWeek(), weekday);
        }
        return weekdayInt;
    }

    /**
     * Parse an era to find its value.
     *
     * @param era  short or long string value
     * @return the int value
     * @throws IllegalFieldValueException  if the string is not recognized as a era
     */
    public int parseEra(String era) {
        // The lookup ignores case and accepts the locale's era names, plus "BCE" and "CE" for
        // English locales.
        Integer eraInt = eraLookup.get(era);
        if (eraInt == null) {
            throw new IllegalFieldValueException(DateTimeFieldType.era(), era);
        }
        return eraInt;
    }

    /**
     * Parse an am or pm string to find its value.
     *
     * @param amPm long string value
     * @return the int value
     * @throws IllegalFieldValueException  if the string is not recognized as am or pm
     */
    public int parseAmPm(final String amPm) {
        final String[] amPmValues = amPmStrings;
        // Scans from the last string down and ignores case; the returned value is the index into
        // amPmStrings, so 0 means the first string.
        int index = amPmValues.length;
        while (--index >= 0) {
            if (amPmValues[index].equalsIgnoreCase(amPm)) {
                return index;
            }
        }
        throw new IllegalFieldValueException(DateTimeFieldType.halfdayOfDay(), amPm);
    }

    /**
     * Parse a month to find its value.
     *
     * @param month  short or long string value
     * @return the int value
     * @throws IllegalFieldValueException  if the string is not recognized as a month
     */
    public int parseMonth(String month) {
        // The lookup ignores case and accepts long names, short names and the digit strings "1" to
        // "12".
        Integer monthInt = monthLookup.get(month);
        if (monthInt == null) {
            throw new IllegalFieldValueException(DateTimeFieldType.monthOfYear(), month);
        }
        return monthInt;
    }

    // Helpers
    // --------------------------------------------------------------------------------------------

    /**
     * Find the maximum length string in an array of strings.
     *
     * @param a    an array of strings to find the maximum length string in
     * @return the maximum length of a string in the array
     */
    private static int maxLength(final String[] a) {
        // Null entries are skipped, so the empty slot at index 0 of the shifted arrays never
        // counts; an empty array gives 0.
        int max = 0;
        for (int i = a.length; --i >= 0;) {
            String s = a[i];
            if (s != null) {
                int len = s.length();
                if (len > max) {
                    max = len;
                }
            }
        }
        return max;
    }

    /**
     * Returns the localized weekday names.
     *
     * @param weekday  the value of the weekday to find
     * @return the name of the weekday
     */
    public String getWeekday(int weekday) {
        // Expects 1 (Monday) to 7 (Sunday); index 0 holds null, and values outside 0 to 7 throw
        // ArrayIndexOutOfBoundsException.
        return weekdays[weekday];
    }

    /**
     * Returns the names of the eras.
     *
     * @param era  the value of the era to find
     * @return the name of the era
     */
    public String getEra(int era) {
        // Indices follow the order of DateFormatSymbols.getEras().
        return eras[era];
    }

    /**
     * Returns the AM/PM names.
     *
     * @param value  the value to find
     * @return the requested AM/PM string
     */
    public String getAmPm(int value) {
        // Indices match the values returned by parseAmPm.
        return amPmStrings[value];
    }

    /**
     * Factory method returning an instance of LocalizedDateSymbols for a given locale.
     *
     * @param locale - Locale used to instantiate LocalizedDateSymbols
     * @return the locale-specific LocalizedDateSymbols instance
     */
    static LocalizedDateSymbols getInstance(Locale locale) {
        // A null locale means the default locale at the time of the call, so that locale's
        // instance is what gets cached.
        if (locale == null) {
            locale = Locale.getDefault();
        }

        LocalizedDateSymbols instance = instances.get(locale);
        // Two threads may both build an instance; putIfAbsent keeps the first one stored, so every
        // caller gets the same instance per locale.
        if (instance == null) {
            instance = new LocalizedDateSymbols(locale);
            LocalizedDateSymbols oldInstance = instances.putIfAbsent(locale, instance);
            return oldInstance == null ? instance : oldInstance;
        }
        return instance;
    }

    /** Reorders the weekdays so that index 1 is Monday and index 7 is Sunday. */
    private static String[] shiftWeekdays(final String[] weekdays) {
        // DateFormatSymbols indexes weekdays like Calendar, Sunday 1 to Saturday 7. Here slots 1
        // to 6 take source slots 2 to 7 (Monday to Saturday) and slot 7 takes source slot 1
        // (Sunday); slot 0 stays null.
        final String[] newWeekdays = new String[8];
        for (int index = 1; index < 8; index++) {
            newWeekdays[index] = weekdays[index < 7 ? index + 1 : 1];
        }
        return newWeekdays;
    }

    /** Moves the months to indices 1 to 12. */
    private static String[] shiftMonths(final String[] months) {
        // Source months start at 0 (January); copying index - 1 puts January at 1 and December at
        // 12. A 13th source entry is never copied, and slot 0 stays null.
        final String[] newMonths = new String[13];
        for (int index = 1; index < 13; index++) {
            newMonths[index] = months[index - 1];
        }
        return newMonths;
    }

    /**
     * Returns the short weekday names.
     *
     * @param weekday  the value of the weekday to find
     * @return the name of the short weekday
     */
    public String getShortWeekday(int weekday) {
        // Expects 1 (Monday) to 7 (Sunday), as for getWeekday.
        return shortWeekdays[weekday];
    }

    /**
     * Maps the decimal strings of minValue to maxValue to the same numbers, so integers must have
     * more than maxValue entries.
     */
    private static void putNumbers(final TreeMap<String, Integer> lookup, final int minValue, final int maxValue, final Integer[] integers) {
        for (int value = minValue; value <= maxValue; value++) {
            lookup.put(String.valueOf(value).intern(), integers[value]);
        }
    }

    /**
     * Puts the given strings into the map, associating them with the given integer values.
     *
     * @param lookup         the lookup map to put the names into
     * @param texts          the names to put into the lookup
     * @param integers       the values for each of the names
     */
    private static void putNames(final TreeMap<String, Integer> lookup, final String[] texts, final Integer[] integers) {
        // Null entries are skipped. Iterating from the end means that when two names clash,
        // ignoring case, the lower index is put last and wins.
        int offset = texts.length;
        while (--offset >= 0) {
            String text = texts[offset];
            if (text != null) {
                lookup.put(text, integers[offset]);
            }
        }
    }

    /**
     * Constructs a new LocalizedDateSymbols using the supplied locale.
     *
     * @param locale the locale
     */
    private LocalizedDateSymbols(Locale locale) {
        DateFormatSymbols symbols = TimeUtils.dateFormatSymbols(locale);

        eras = symbols.getEras();
        weekdays = shiftWeekdays(symbols.getWeekdays());
        shortWeekdays = shiftWeekdays(symbols.getShortWeekdays());
        months = shiftMonths(symbols.getMonths());
        shortMonths = shiftMonths(symbols.getShortMonths());
        amPmStrings = symbols.getAmPmStrings();

        // Boxed values 0 to 12 are shared by every lookup; 12 is the largest month value that gets
        // stored.
        Integer[] integers = new Integer[13];
        for (int index = 0; index < integers.length; index++) {
            integers[index] = index;
        }

        // Create the look up sets.
        eraLookup = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
        putNames(eraLookup, eras, integers);
        // The extra English era spellings map to the same values as the first and second era
        // names.
        if ("en".equals(locale.getLanguage())) {
            // Include fallback for English "BCE" and "CE".
            eraLookup.put("BCE", integers[0]);
            eraLookup.put("CE", integers[1]);
        }

        weekdayLookup = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
        putNames(weekdayLookup, weekdays, integers);
        // Short names go in after long names, so on a case-insensitive clash the short name's
        // value replaces the long one's.
        putNames(weekdayLookup, shortWeekdays, integers);
        putNumbers(weekdayLookup, 1, 7, integers);

        monthLookup = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
        putNames(monthLookup, months, integers);
        putNames(monthLookup, shortMonths, integers);
        putNumbers(monthLookup, 1, 12, integers);

        // Calculate the max stringLength for use in printing.
        maxEraLength = maxLength(eras);
        maxWeekdayLength = maxLength(weekdays);
        maxShortWeekdayLength = maxLength(shortWeekdays);
        maxMonthLength = maxLength(months);
        maxShortMonthLength = maxLength(shortMonths);
        maxAmPmLength = maxLength(amPmStrings);
    }

    /**
     * Returns the short month names.
     *
     * @param month  the value of the month to find
     * @return the name of the short month
     */
    public String getShortMonth(int month) {
        // Expects 1 (January) to 12; index 0 holds null.
        return shortMonths[month];
    }

    /**
     * Returns the month names.
     *
     * @param month  the value of the month to find
     * @return the name of the month
     */
    public String getMonth(int month) {
        // Expects 1 (January) to 12; index 0 holds null.
        return months[month];
    }
}
