/*
 * Declares the service calls for a device session's start, refresh and end. Each call gets the
 * reporter, the reporter's state, the event and the current time, and upload sends a message to
 * the matching call by its type.
 */
package com.sellaren.ips.internal.obfuscated

/**
 * Sends a device session's start, refresh and end to the service; upload picks the call for the
 * message.
 */
interface DeviceSessionUploader {
    suspend fun onStartDeviceSession(reporter: DeviceSessionReporter, state: DeviceSessionReporterState, event: DeviceSessionEvent.StartSessionEvent, context: Timestamp)

    suspend fun onRefreshDeviceSession(reporter: DeviceSessionReporter, state: DeviceSessionReporterState, event: DeviceSessionEvent.RefreshSessionEvent, context: Timestamp)

    suspend fun onEndDeviceSession(reporter: DeviceSessionReporter, state: DeviceSessionReporterState, event: DeviceSessionEvent.EndSessionEvent, context: Timestamp)

    suspend fun upload(reporter: DeviceSessionReporter, state: DeviceSessionReporterState, message: DeviceSessionEvent, now: Timestamp) {
        // Positioning, tracking and failure events match no branch and are dropped without any
        // call.
        when (message) {
            is DeviceSessionEvent.StartSessionEvent -> onStartDeviceSession(reporter, state, message, now)
            is DeviceSessionEvent.RefreshSessionEvent -> onRefreshDeviceSession(reporter, state, message, now)
            is DeviceSessionEvent.EndSessionEvent -> onEndDeviceSession(reporter, state, message, now)
            else -> {}
        }
    }
}
