package com.sellaren.ips.internal.obfuscated

/**
 * An exception that carries the event to report for it: the event code, the exception that caused
 * it and the parameters of the event's message. A handled request has been reported.
 */
class LogRequest(
    val eventCode: LogEventCode,
    val wrappedException: Throwable?,
    vararg val params: String,
) : Exception(eventCode.message, wrappedException) {
    var isHandled: Boolean = false

    val code: LogEventCode get() = eventCode

    /** The exception reported with the event: the cause when there is one, else this. */
    val exception: Exception get() = wrappedException as? Exception ?: this
}
