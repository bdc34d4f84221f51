package com.sellaren.ips.internal.obfuscated

import com.sellaren.ips.LocationSource
import java.util.UUID

/**
 * The messages the device session reporter actor handles one at a time: session start and end,
 * a refresh, a new location source, the id the service gave the session, and a failure.
 */
sealed class DeviceSessionEvent {
    class StartSessionEvent(val startTime: Timestamp, val sessionStartInfo: Timestamp) : DeviceSessionEvent()

    object EndSessionEvent : DeviceSessionEvent()

    object RefreshSessionEvent : DeviceSessionEvent()

    class PositioningEvent(val location: LocationSource) : DeviceSessionEvent()

    class SessionTrackingEvent(val deviceSessionId: UUID, val sessionContext: Timestamp) : DeviceSessionEvent()

    class DeviceSessionEventFailure(val cause: Throwable) : DeviceSessionEvent() {
        fun fail(): Nothing = throw cause
    }
}
