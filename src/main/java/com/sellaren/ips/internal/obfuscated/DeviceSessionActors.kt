/*
 * Maps location sources to positioning DTOs, compares DTOs by kind, and runs an actor that carries
 * device session state from one event to the next. The actor takes events from its channel and
 * hands each one, with the current state, to the consumer. It keeps the returned state for the
 * next event.
 */
package com.sellaren.ips.internal.obfuscated

import com.sellaren.ips.AndroidLocationSource
import com.sellaren.ips.LocationSource
import com.sellaren.ips.SellarenLocationSource
import com.sellaren.ips.internal.lib.dto.PositioningDTO
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.consumeEach

internal fun LocationSource.toPositioning(): PositioningDTO =
    when (this) {
        is AndroidLocationSource -> PositioningDTO.NativePosition
        is SellarenLocationSource -> {
            // Both IDs must parse as UUIDs. If either is missing or malformed, the whole source
            // maps to Unknown.
            val mapId =
                debugInformation?.mapId?.parseUUIDOrNull() ?: return PositioningDTO.Unknown
            val mapVersionId =
                debugInformation?.mapVersionId?.parseUUIDOrNull() ?: return PositioningDTO.Unknown
            PositioningDTO.IPSPosition(mapId, mapVersionId)
        }
        else -> PositioningDTO.Unknown
    }

/**
 * DeviceSessionActor handles device session events.
 */
internal fun startDeviceSessionActor(
    scope: CoroutineScope,
    initialState: DeviceSessionReporterState,
    consumer: suspend (DeviceSessionEvent, DeviceSessionReporterState) -> DeviceSessionReporterState
): SendChannel<DeviceSessionEvent> = scope.actor(CoroutineName("device-session-actor")) {
    var state = initialState
    // Events are consumed one at a time, so only this coroutine reads and writes the state, and
    // each consumer call sees the previous call's result.
    channel.consumeEach { event ->
        state = consumer(event, state)
    }
}

/**
 * A null other never matches. IPSPosition also needs equal contents, while the other two kinds
 * match on kind alone.
 */
internal fun PositioningDTO.isSame(other: PositioningDTO?): Boolean = when (this) {
    is PositioningDTO.IPSPosition -> other is PositioningDTO.IPSPosition && other == this
    is PositioningDTO.Unknown -> other is PositioningDTO.Unknown
    is PositioningDTO.NativePosition -> other is PositioningDTO.NativePosition
}
