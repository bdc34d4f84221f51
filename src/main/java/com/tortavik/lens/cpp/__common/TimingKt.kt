/*
 * Builds a log line that gives a method's duration from two millisecond timestamps.
 */
package com.tortavik.lens.cpp.__common

fun timeMessage(method: String, start: Long, end: Long): String {
    return "$method took ${end - start} milliseconds"
}
