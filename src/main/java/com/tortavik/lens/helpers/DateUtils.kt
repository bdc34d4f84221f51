/*
 * Formatting helpers for dates and times, built on Calendar and two shared SimpleDateFormat
 * instances.
 */
package com.tortavik.lens.helpers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    /**
     * Single-letter fields are not padded, so day 5 at 9:07:03 formats as "5 9:7:3" in those
     * positions.
     */
    private var dateTimeFormat = SimpleDateFormat("yyyy-MM-d H:m:s", Locale.US)
    private var dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    fun getTodayServerFormat(): String {
        val today = Calendar.getInstance()
        return dateTimeFormat.format(today.time)
    }

    fun getDateString(calendar: Calendar): String {
        // Calendar months start at 0, so January (0) prints as 01.
        return String.format(Locale.US, "%d-%02d-%02d", calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH])
    }

    fun getTimeString(calendar: Calendar): String {
        return String.format(Locale.US, "%02d:%02d:%02d", calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], calendar[Calendar.SECOND])
    }

    fun getFutureDateInMillis(daysInTheFuture: Int): Long {
        val now = Calendar.getInstance()
        now.add(Calendar.DAY_OF_YEAR, daysInTheFuture)
        return now.timeInMillis
    }

    fun getTodayS3Format(): String {
        val tz: TimeZone = TimeZone.getTimeZone("UTC")
        val c: Calendar = Calendar.getInstance(tz)
        // This changes the shared dateFormat to UTC, and that setting stays for later calls.
        dateFormat.timeZone = tz
        return dateFormat.format(c.time)
    }

    fun getTimeZoneOffset(): Float {
        // The offset is in milliseconds and includes daylight saving at the current instant. For
        // example, 19800000 / 3600000 gives 5.5 hours.
        val hoursAndMinutes = TimeZone.getDefault().getOffset(Date().time) * 1f / 3600000
        return hoursAndMinutes
    }
}
