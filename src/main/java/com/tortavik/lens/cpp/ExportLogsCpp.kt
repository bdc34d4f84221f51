/*
 * Keeps an in-memory text log for native code: appendLog adds each entry on a new line with a
 * timestamp, and cleanLogs empties it.
 */
package com.tortavik.lens.cpp

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object ExportLogsCpp {

    var logsCpp: String = ""

    @JvmStatic
    fun appendLog(text: String) {
        val dateFormat = SimpleDateFormat("yyyy-MM-d H:m:s", Locale.US)
        val timeNow: String = dateFormat.format(Calendar.getInstance().time)
        logsCpp += "\n$timeNow $text"
    }

    @JvmStatic
    fun cleanLogs() {
        logsCpp = ""
    }

}
