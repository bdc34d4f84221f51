/*
 * Pairs a LogData value with a write timestamp in epoch milliseconds, and the public constructor
 * stamps the current clock time. Two wrappers are equal only when both are exactly
 * LogRecordWrapper and both the timestamp and the data match, and the hash combines the same two
 * values.
 */
package com.sellaren.ips.internal.obfuscated

/**
 * Wraps log data together with the time it was written.
 */
class LogRecordWrapper internal constructor(private val writeTimeMs: Long, private val data: LogData) : Internable {

    constructor(data: LogData) : this(System.currentTimeMillis(), data)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != LogRecordWrapper::class.java) {
            return false
        }
        val wrapper = other as LogRecordWrapper
        if (this.writeTimeMs != wrapper.writeTimeMs) {
            return false
        }
        return if (this.data != wrapper.data) {
            false
        } else true
    }

    override fun hashCode(): Int {
        return writeTimeMs.hashCode() * 31 + data.hashCode()
    }

    override fun toString(): String {
        return "LogRecordWrapper [writeTimeMs1970=$writeTimeMs, data=$data]"
    }

}
