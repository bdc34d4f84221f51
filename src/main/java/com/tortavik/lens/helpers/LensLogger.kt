package com.tortavik.lens.helpers

/**
 *  Internal use only, to log messages
 *
 *  Note: the logging calls currently do nothing
 */
internal object LensLogger {

    /**
     *  Logs a debug message
     *  @param tag first part of the log
     *  @param log the message shown in the log
     */
    @JvmStatic
    fun d(tag: String, log: String) {
    }

    /**
     *  Logs a generic error
     *  @param tag first part of the log
     *  @param log the message shown in the log
     */
    @JvmStatic
    fun e(tag: String, log: String) {
    }

    /**
     *  Logs a debug message, related to a throwable object
     *  @param tag first part of the log
     *  @param log the message shown in the log
     *  @param error the throwable object to log
     */
    @JvmStatic
    fun d(tag: String, log: String, error: Throwable) {
    }

    /**
     *  Logs a generic error, related to a throwable object
     *  @param tag first part of the log
     *  @param log the message shown in the log
     *  @param error the throwable object to log
     */
    @JvmStatic
    fun e(tag: String, log: String, error: Throwable) {
    }

    /** The same as [d]. */
    @JvmStatic
    fun debug(tag: String, log: String) = d(tag, log)

    /** The same as [d]. */
    @JvmStatic
    fun debug(tag: String, log: String, error: Throwable) = d(tag, log, error)

    /** The same as [e]. */
    @JvmStatic
    fun error(tag: String, log: String) = e(tag, log)

    /** The same as [e]. */
    @JvmStatic
    fun error(tag: String, log: String, error: Throwable) = e(tag, log, error)
}
