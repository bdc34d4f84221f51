/*
 * Handles device session start, refresh and end events on a background dispatcher. Each handler
 * calls the session HTTP client and then reports a SessionTrackingEvent back to the reporter,
 * carrying the session id and the given timestamp. Refresh and end act only when the state already
 * holds a session id. Start takes the id from the server's response instead.
 */
package com.sellaren.ips.internal.obfuscated

import kotlinx.coroutines.withContext

internal class DeviceSessionUploaderImpl(
    private val deviceSessionHttpClient: DeviceSessionClient
) : DeviceSessionUploader {

    override suspend fun onEndDeviceSession(
        reporter: DeviceSessionReporter,
        state: DeviceSessionReporterState,
        event: DeviceSessionEvent.EndSessionEvent,
        context: Timestamp
    ) {
        withContext(backgroundDispatcher()) {
            // With no session id there is nothing to end, so the block returns without calling the
            // client or reporting.
            val deviceSessionId = state.deviceSessionId ?: return@withContext
            deviceSessionHttpClient.endDeviceSession(deviceSessionId, state.getCurrentPositioning())
            // The tracking event is sent only after the client call returns, so an exception
            // thrown by the client skips it.
            reporter.sendMessage(DeviceSessionEvent.SessionTrackingEvent(deviceSessionId, context))
        }
    }

    override suspend fun onRefreshDeviceSession(
        reporter: DeviceSessionReporter,
        state: DeviceSessionReporterState,
        event: DeviceSessionEvent.RefreshSessionEvent,
        context: Timestamp
    ) {
        withContext(backgroundDispatcher()) {
            val deviceSessionId = state.deviceSessionId ?: return@withContext
            deviceSessionHttpClient.refreshDeviceSession(deviceSessionId, state.getCurrentPositioning())
            reporter.sendMessage(DeviceSessionEvent.SessionTrackingEvent(deviceSessionId, context))
        }
    }

    override suspend fun onStartDeviceSession(
        reporter: DeviceSessionReporter,
        state: DeviceSessionReporterState,
        event: DeviceSessionEvent.StartSessionEvent,
        context: Timestamp
    ) {
        withContext(backgroundDispatcher()) {
            // The request is built from the device info, enabled features, loaded map keys and OS
            // version held in the reporter state.
            val newSession = deviceSessionHttpClient.startDeviceSession(
                createStartDeviceSessionRequest(state.deviceInfo, state.enabledFeatures, state.loadedMapKeys, state.deviceOsVersion),
                state.customerId,
                event.sessionStartInfo
            )
            // A null response or a missing id ends the handler without sending any tracking event.
            val response = newSession?.deviceSessionId ?: return@withContext
            reporter.sendMessage(
                DeviceSessionEvent.SessionTrackingEvent(
                    deviceSessionId = response,
                    sessionContext = context
                )
            )
        }
    }
}
