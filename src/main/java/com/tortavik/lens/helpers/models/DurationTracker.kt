/*
 * Keeps one process-wide map that stores a start and end wall-clock time for each ProcessingTimes
 * event. A start call opens a range, a stop call closes it, and durationInSecondsFor reports end
 * minus start once both times are set.
 */
package com.tortavik.lens.helpers.models

internal object DurationTracker {
    private var durations: MutableMap<ProcessingTimes, TimeRange> =
        mutableMapOf<ProcessingTimes, TimeRange>()

    fun clear() = durations.clear()
    fun durationInSecondsFor(event: ProcessingTimes): Double? {
        return durations[event]?.let {
            // While an event is still tracking, end equals start, so the result is 0.0. After a
            // stop, a start of 1000 ms and an end of 3500 ms give 2.5 s.
            if (it.start > 0 && it.end > 0) (it.end - it.start) / 1.0e3 else null
        }
    }

    fun startTrackingDurationFor(event: ProcessingTimes): Long {
        // A repeated start while tracking keeps the first start time; a start after a stop
        // replaces the whole range.
        if (durations[event] == null || durations[event]!!.isTracking.not()) {
            durations[event] = TimeRange(
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                true,
            )
        }
        return durations[event]?.start ?: 0
    }

    fun stopTrackingDurationFor(event: ProcessingTimes): Long {
        if (durations[event] != null && durations[event]!!.isTracking) {
            durations[event]!!.isTracking = false
            durations[event]!!.end = System.currentTimeMillis()
        }
        return durations[event]?.end ?: 0
    }
}
