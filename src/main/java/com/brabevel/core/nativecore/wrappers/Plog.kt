/*
 * Sends log lines to a native logger in the "multiplatform" library, tagging each with its
 * caller's class, method and line number, read from the current thread's stack trace. The string
 * overloads drop null messages. The error overloads and log build their text from an ErrorCause
 * message plus a dotted error code. Every path ends in internalGeneralLogger, which relies on a
 * fixed stack depth between itself and the caller. setLogLevel sets the native minimum level.
 */
package com.brabevel.core.nativecore.wrappers

import androidx.annotation.Keep
import com.brabevel.core.map.models.error.ErrorCategory
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.models.error.ErrorIntent

object Plog {
    init {
        // Runs in the object initializer, so the native methods are bound before any logging call
        // reaches them.
        System.loadLibrary("multiplatform")
    }

    /**
     * Native sink; line number is -1 when none could be parsed from the caller's frame.
     */
    private external fun LOG(tag: String, lineNumber: Int, message: String, logLevel: Int)


    @Keep
    @JvmStatic
    fun d(s: String?) {
        // Null messages are dropped without logging; each string overload does the same.
        if (s == null) {
            return
        }
        internalGeneralLogger(s, LogLevel.DEBUG.logLevel)
    }

    @Keep
    @JvmStatic
    fun e(s: String?) {
        if (s == null) {
            return
        }
        internalGeneralLogger(s, LogLevel.ERROR.logLevel)
    }

    @Keep
    @JvmStatic
    fun i(s: String?) {
        if (s == null) {
            return
        }
        internalGeneralLogger(s, LogLevel.INFO.logLevel)
    }

    @Keep
    @JvmStatic
    fun v(s: String?) {
        if (s == null) {
            return
        }
        internalGeneralLogger(s, LogLevel.VERBOSE.logLevel)
    }

    @Keep
    @JvmStatic
    fun w(s: String?) {
        if (s == null) {
            return
        }
        internalGeneralLogger(s, LogLevel.WARNING.logLevel)
    }

    @JvmStatic
    fun d(errorCategory: ErrorCategory, errorCause: ErrorCause, errorIntent: ErrorIntent? = null, vararg args: Any = emptyArray()) {
        internalGeneralLogger(createErrorMessage(errorCategory, errorCause, errorIntent, *args), LogLevel.DEBUG.logLevel)
    }

    @JvmStatic
    fun e(errorCategory: ErrorCategory, errorCause: ErrorCause, errorIntent: ErrorIntent? = null, vararg args: Any = emptyArray()) {
        internalGeneralLogger(createErrorMessage(errorCategory, errorCause, errorIntent, *args), LogLevel.ERROR.logLevel)
    }

    @JvmStatic
    fun i(errorCategory: ErrorCategory, errorCause: ErrorCause, errorIntent: ErrorIntent? = null, vararg args: Any = emptyArray()) {
        internalGeneralLogger(createErrorMessage(errorCategory, errorCause, errorIntent, *args), LogLevel.INFO.logLevel)
    }

    @JvmStatic
    fun v(errorCategory: ErrorCategory, errorCause: ErrorCause, errorIntent: ErrorIntent? = null, vararg args: Any = emptyArray()) {
        internalGeneralLogger(createErrorMessage(errorCategory, errorCause, errorIntent, *args), LogLevel.VERBOSE.logLevel)
    }

    @JvmStatic
    fun w(errorCategory: ErrorCategory, errorCause: ErrorCause, errorIntent: ErrorIntent? = null, vararg args: Any = emptyArray()) {
        internalGeneralLogger(createErrorMessage(errorCategory, errorCause, errorIntent, *args), LogLevel.WARNING.logLevel)
    }

    /**
     * Produces e.g. "<cause text> - Error Code:3.12.5" with an intent, or "...Error Code:3.12"
     * without one; args is handed on as a single array.
     */
    private fun createErrorMessage(errorCategory: ErrorCategory, errorCause: ErrorCause, errorIntent: ErrorIntent? = null, vararg args: Any = emptyArray()): String =
        StringBuilder().apply {
            append(errorCause.getMessageWithPlaceholder(args))
            append(" - Error Code:")
            if (errorIntent != null) {
                append("${errorCategory.categoryCode}.${errorCause.errorCode}.${errorIntent.intentCode}")
            } else {
                append("${errorCategory.categoryCode}.${errorCause.errorCode}")
            }
        }.toString()

    private fun internalGeneralLogger(message: String, logLevel: Int) {
        // Frame 4 is taken as the caller, so this only works when called directly from one public
        // Plog method; an extra wrapper layer would tag the wrong frame. Fewer than five frames
        // means nothing is logged.
        val threadLog = Thread.currentThread().stackTrace
        if (threadLog.size < 5) {
            return
        }
        val lastCallInfo = threadLog[4].toString()
        // For "com.x.Foo.bar(Foo.java:42)" the segments end "Foo", "bar(Foo", "java:42)", giving
        // the tag "Foo.bar(Foo.java:42)".
        val stackTraceSignatureArray = lastCallInfo.split(".").dropLastWhile {
            it.isEmpty()
        }.toTypedArray()
        val stackTraceSignatureSize = stackTraceSignatureArray.size
        if (stackTraceSignatureSize < 3) {
            return
        }
        val tag = stackTraceSignatureArray[stackTraceSignatureSize - 3] + "." +
                stackTraceSignatureArray[stackTraceSignatureSize - 2] + "." +
                stackTraceSignatureArray[stackTraceSignatureSize - 1]
        // line number taken from a ".java:" source location
        var sourceLineArray =
            lastCallInfo.split("java:").dropLastWhile { it.isEmpty() }.toTypedArray()
        // A location matching neither pattern, such as "(Foo.kt:12)", is logged with -1.
        var lineNum = 0

        if (sourceLineArray.size > 1) {
            val line = sourceLineArray[1]
            // Strips the closing parenthesis, so "42)" becomes 42.
            val lineNumStr = line.substring(0, line.length - 1)
            lineNum = Integer.parseInt(lineNumStr)
            LOG(tag, lineNum, message, logLevel)
        } else {
            // otherwise the line number is read from a "SourceFile:" location
            sourceLineArray = lastCallInfo.split("SourceFile:").dropLastWhile {
                it.isEmpty()
            }.toTypedArray()
            if (sourceLineArray.size > 1) {
                val line = sourceLineArray[1]
                val lineNumStr = line.substring(0, line.length - 1)
                lineNum = Integer.parseInt(lineNumStr)
                // In this form only the last two segments are used, so "a.b.c(SourceFile:17)" is
                // tagged "b.c(SourceFile:17)".
                LOG(
                    stackTraceSignatureArray[stackTraceSignatureSize - 2] + "." +
                            stackTraceSignatureArray[stackTraceSignatureSize - 1], lineNum,
                    message,
                    logLevel
                )
            } else {
                LOG(tag, -1, message, logLevel)
            }
        }
    }

    @JvmStatic
    internal fun log(errorCategory: ErrorCategory, errorCause: ErrorCause, errorIntent: ErrorIntent? = null, logLevel: LogLevel = LogLevel.ERROR) {
        val errorMessage = createErrorMessage(errorCategory, errorCause, errorIntent)
        when(logLevel) {
            LogLevel.VERBOSE -> internalGeneralLogger(errorMessage, LogLevel.VERBOSE.logLevel)
            LogLevel.DEBUG -> internalGeneralLogger(errorMessage, LogLevel.DEBUG.logLevel)
            LogLevel.INFO -> internalGeneralLogger(errorMessage, LogLevel.INFO.logLevel)
            LogLevel.WARNING -> internalGeneralLogger(errorMessage, LogLevel.WARNING.logLevel)
            LogLevel.ERROR -> internalGeneralLogger(errorMessage, LogLevel.ERROR.logLevel)
        }
    }

    @JvmStatic
    fun setLogLevel(logLevel: LogLevel?) {
        // A null level falls back to DEBUG.
        val level = logLevel ?: LogLevel.DEBUG
        setLoggerLevel(level.logLevel)
    }

    private external fun setLoggerLevel(level: Int)

    /**
     * These integers go to native code and rise with severity.
     */
    enum class LogLevel(val logLevel: Int) {
        VERBOSE(0),
        DEBUG(1),
        INFO(2),
        WARNING(3),
        ERROR(4)
    }

}
