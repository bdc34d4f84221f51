/*
 * Shortens review counts for display: plain NumberFormat output below ten thousand, then
 * one-decimal thousands or millions suffixes.
 */
package com.brabevel.core.util.extensions

import java.text.DecimalFormatSymbols
import java.text.NumberFormat

fun NumberFormat.formatReviewNumber(reviewCount: Long): String {
    val k = 1_000
    val m = k * 1_000
    // For example 12345 becomes "12.3k" and 2500000 becomes "2.5m", while a negative count yields
    // the default locale's infinity symbol.
    return when {
        reviewCount < 0 -> DecimalFormatSymbols.getInstance().infinity
        reviewCount < k * 10 -> format(reviewCount.toDouble())
        reviewCount < m -> "%.1fk".format(reviewCount.toDouble() / k)
        else -> (reviewCount.toDouble() / m).let {
            // if it is infinity
            if (it < Double.MAX_VALUE) {
                "%.1fm".format(it)
            } else {
                "%.1fm".format(Double.MAX_VALUE)
            }
        }
    }
}
