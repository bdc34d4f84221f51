package com.brabevel

/**
 * One gps request: the accuracy mode from the configuration (see [Accuracy]) and the intervals in
 * seconds.
 */
data class GpsTrackingConfig(
    val accuracy: Int,
    val intervalSeconds: Float,
    val fastestIntervalSeconds: Float
) {
    /**
     * The configuration's accuracy modes; each pair or triple of names maps to one priority.
     */
    object Accuracy {
        const val HIGH = 0
        const val BALANCED = 1
        const val LOW = 2
        const val LOWEST = 3
        const val FINE = 4
        const val MEDIUM = 5
        const val COARSE = 6
    }
}
