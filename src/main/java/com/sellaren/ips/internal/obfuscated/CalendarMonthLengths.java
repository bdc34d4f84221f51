/*
 * Month arithmetic for a Gregorian-style chronology with 12 months and a February of 28 days in
 * normal years and 29 in leap years. Per-month day counts, and cumulative start offsets
 * precomputed from them, drive month length and month start lookups. getMonthOfYear finds the
 * month of an instant with fixed thresholds, and setYear moves an instant to another year while
 * keeping its calendar day and time of day. Leap-year tests and year offsets come from isLeapYear,
 * getYearStartMillis and related methods called on this object.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.Chronology;

abstract class CalendarMonthLengths extends AbstractCalendar {
   private static final int[] NORMAL_MONTH_DAYS = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
   private static final int[] LEAP_MONTH_DAYS = new int[]{31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
   /**
    * Millisecond offset of each month's first day from the year start, filled by the static block;
    * index 0 stays 0 for January.
    */
   private static final long[] NORMAL_MONTH_START_MILLIS = new long[12];
   private static final long[] LEAP_MONTH_START_MILLIS = new long[12];

   CalendarMonthLengths(Chronology base, Object param, int minDaysInFirstWeek) {
      super(base, param, minDaysInFirstWeek);
   }

   @Override
   int getMonthLength(int year, int month) {
      // month is 1-based: in a leap year, month 2 reads LEAP_MONTH_DAYS[1] = 29. A month outside
      // 1..12 throws ArrayIndexOutOfBoundsException.
      return this.isLeapYear(year) ? LEAP_MONTH_DAYS[month - 1] : NORMAL_MONTH_DAYS[month - 1];
   }

   @Override
   long getMonthStartMillis(int year, int month) {
      return this.isLeapYear(year) ? LEAP_MONTH_START_MILLIS[month - 1] : NORMAL_MONTH_START_MILLIS[month - 1];
   }

   @Override
   int getMaxDaysInMonth(long instant, int month) {
      // Returns 28 when the month argument lies between 1 and 28; otherwise it defers to
      // getMaxDaysOf(instant).
      return month <= 28 && month >= 1 ? 28 : this.getMaxDaysOf(instant);
   }

   // The thresholds are month boundaries measured in units of 1024 ms from the start of the year.
   @Override
   int getMonthOfYear(long instant, int year) {
      // The shift right by 10 divides by 1024 so the offset fits an int. One day is exactly 84,375
      // units, so every threshold below is a whole number of days times 84,375; for example, 31
      // days (2,678,400,000 ms) gives 2,615,625, the start of February.
      long millisIntoYear = instant - this.getYearStartMillis(year);
      int scaled = (int)(millisIntoYear >> 10);
      // Works as a binary search: the second half of the year is tested first, then quarters, so
      // no month needs more than four comparisons. Leap thresholds from March onward are one day
      // (84,375 units) above the normal ones.
      if (this.isLeapYear(year)) {
         if (scaled >= 15356250) {
            if (scaled < 23118750) {
               if (scaled < 17971875) {
                  return 7;
               }
               if (scaled < 20587500) {
                  return 8;
               }
               return 9;
            }
            if (scaled < 25734375) {
               return 10;
            }
            if (scaled < 28265625) {
               return 11;
            }
            return 12;
         }
         if (scaled >= 7678125) {
            if (scaled < 10209375) {
               return 4;
            }
            if (scaled < 12825000) {
               return 5;
            }
            return 6;
         }
         if (scaled >= 2615625) {
            if (scaled < 5062500) {
               return 2;
            }
            return 3;
         }
      } else {
         if (scaled >= 15271875) {
            if (scaled < 23034375) {
               if (scaled < 17887500) {
                  return 7;
               }
               if (scaled < 20503125) {
                  return 8;
               }
               return 9;
            }
            if (scaled < 25650000) {
               return 10;
            }
            if (scaled < 28181250) {
               return 11;
            }
            return 12;
         }
         if (scaled >= 7593750) {
            if (scaled < 10125000) {
               return 4;
            }
            if (scaled < 12740625) {
               return 5;
            }
            return 6;
         }
         if (scaled >= 2615625) {
            if (scaled < 4978125) {
               return 2;
            }
            return 3;
         }
      }
      // Reached for any offset before the February boundary, including negative ones.
      return 1;
   }

   @Override
   long setYear(long instant, int year) {
      int currentYear = this.getYear(instant);
      int dayOfYear = this.getDayOfYear(instant, currentYear);
      int millisOfDay = this.getMillisOfDay(instant);
      // Day 59 is February 28 in both kinds of year, so only later days shift. In a leap year,
      // March 1 is day 61 and becomes day 60 (March 1) in a normal year, and February 29 (day 60)
      // becomes day 59, February 28.
      if (dayOfYear > 59) {
         if (this.isLeapYear(currentYear)) {
            if (!this.isLeapYear(year)) {
               --dayOfYear;
            }
         } else if (this.isLeapYear(year)) {
            ++dayOfYear;
         }
      }

      // Passes month 1 with the day of year as its day, then adds back the saved time of day.
      return this.getYearMonthDayMillis(year, 1, dayOfYear) + (long)millisOfDay;
   }

   @Override
   boolean isLeapDay(long instant) {
      // True only on day 29 of a month that the month field reports as leap at this instant.
      return this.dayOfMonth().get(instant) == 29 && this.monthOfYear().isLeap(instant);
   }

   static {
      // Accumulates month lengths: entry n+1 is entry n plus month n's length in ms. For example,
      // NORMAL_MONTH_START_MILLIS[1] = 31 × 86,400,000 = 2,678,400,000, and
      // LEAP_MONTH_START_MILLIS[2] covers 60 days. The loop stops at 11 because December's length
      // is never needed for a start.
      long leapMillis = 0L;
      long normalMillis = 0L;
      int next;
      for (int month = 0; month < 11; month = next) {
         normalMillis += NORMAL_MONTH_DAYS[month] * 86400000L;
         next = month + 1;
         NORMAL_MONTH_START_MILLIS[next] = normalMillis;
         leapMillis += LEAP_MONTH_DAYS[month] * 86400000L;
         LEAP_MONTH_START_MILLIS[next] = leapMillis;
      }
   }
}
