package com.brabevel

import android.bluetooth.le.ScanFilter

/**
 * @param scanDurationInMillis the duration of each scan in milliseconds
 * @param silenceDurationInMillis the duration between scans in milliseconds
 * @param scanFilters see [ScanFilter]
 *
 */
data class BleScanConfig(
    val scanDurationInMillis: Long,
    val silenceDurationInMillis: Long,
    val scanFilters: List<ScanFilter>?
)
