/*
 * Holds a device session's reporting state in an actor and turns session events into uploads
 * through DeviceSessionUploader. sendMessage forwards events to the actor, and
 * onDeviceSessionMessage sends each one to a handler that returns the next state. Start and
 * refresh both upload and replace a refresh job that keeps posting RefreshSessionEvent. New
 * positions also post a refresh, but a native position waits out the hysteresis set by the last
 * IPS position. Ending the session uploads, cancels the job and closes the actor, and any send
 * after that is dropped.
 */
package com.sellaren.ips.internal.obfuscated

import com.sellaren.ips.internal.lib.dto.PositioningDTO
import com.sellaren.ips.internal.obfuscated.DeviceSessionEvent.DeviceSessionEventFailure
import com.sellaren.ips.internal.obfuscated.DeviceSessionEvent.EndSessionEvent
import com.sellaren.ips.internal.obfuscated.DeviceSessionEvent.PositioningEvent
import com.sellaren.ips.internal.obfuscated.DeviceSessionEvent.RefreshSessionEvent
import com.sellaren.ips.internal.obfuscated.DeviceSessionEvent.SessionTrackingEvent
import com.sellaren.ips.internal.obfuscated.DeviceSessionEvent.StartSessionEvent
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import java.util.UUID

internal class DeviceSessionReporterActorImpl(
    initialState: DeviceSessionReporterState,
    private val deviceSessionUploader: DeviceSessionUploader,
    val deviceSessionReporterScope: CoroutineScope
) : DeviceSessionReporter {

    private val actor = startDeviceSessionActor(deviceSessionReporterScope, initialState, ::onDeviceSessionMessage)

    private suspend fun onDeviceSessionMessage(
        message: DeviceSessionEvent,
        state: DeviceSessionReporterState
    ): DeviceSessionReporterState =
        when (message) {
            is SessionTrackingEvent -> updateSessionId(message, state)
            is PositioningEvent -> applyPositioning(message, state)
            is StartSessionEvent -> onStartDeviceSession(message, state)
            is EndSessionEvent -> onEndDeviceSession(message, state)
            is DeviceSessionEventFailure -> message.fail()
            is RefreshSessionEvent -> onRefreshDeviceSession(message, state)
        }

    private fun updateSessionId(message: SessionTrackingEvent, state: DeviceSessionReporterState): DeviceSessionReporterState {
        val newSessionId: UUID = message.deviceSessionId
        return DeviceSessionReporterState.`copy$default`(state, message.sessionContext, null, newSessionId, null, null, null, null, null, null, null, null, null, null, 8186, null)
    }

    private fun applyPositioning(message: PositioningEvent, state: DeviceSessionReporterState): DeviceSessionReporterState {
        val positioning: PositioningDTO = message.location.toPositioning()
        // If the positioning has not changed, the same state comes back and nothing is posted. An
        // IPS position moves the native cutoff to now plus refreshPositionHysteresis. For example,
        // a 5 s hysteresis and an IPS fix at t=100 s hold native positions back from refresh until
        // t=105 s.
        return if (!positioning.isSame(state.currentPositioning)) {
            val now = Timestamp.now()
            val nextAllowedNativePositionTime =
                if (positioning is PositioningDTO.IPSPosition) {
                    now + state.refreshPositionHysteresis
                } else {
                    state.nextAllowedNativePositionTime
                }
            // This is posted rather than handled here, so the refresh runs as a later message and
            // sees the state returned below.
            sendMessage(RefreshSessionEvent)
            DeviceSessionReporterState.`copy$default`(state, null, null, null, positioning, null, nextAllowedNativePositionTime, null, null, null, null, null, null, null, 8151, null)
        } else {
            state
        }
    }

    private suspend fun onEndDeviceSession(
        message: EndSessionEvent,
        state: DeviceSessionReporterState
    ): DeviceSessionReporterState {
        val now = Timestamp.now()
        // The job is cancelled first so that it posts no more refreshes for a session that is
        // ending.
        state.refreshJob?.cancel()

        // The upload is awaited, and the actor closes only after it returns. Later sends then fail
        // and are ignored in sendMessage.
        deviceSessionUploader.upload(this, state, message, now)
        close()

        return DeviceSessionReporterState.`copy$default`(state, null, null, null, null, null, null, null, null, null, null, null, null, null, 8127, null)
    }

    private suspend fun onRefreshDeviceSession(
        message: RefreshSessionEvent,
        state: DeviceSessionReporterState
    ): DeviceSessionReporterState {
        val now = Timestamp.now()
        val currentPosition = state.currentPositioning
        val nextAllowedNativePositionTime = state.nextAllowedNativePositionTime

        // Native positions are not reported again before their allowed time
        if (currentPosition is PositioningDTO.NativePosition && nextAllowedNativePositionTime.isAfter(now)) {
            // Returning early leaves the current refresh job running, so it keeps posting
            // refreshes every interval until the cutoff passes.
            return state
        }

        state.refreshJob?.cancel()

        // The upload runs in its own coroutine so the actor does not wait for it. It gets the
        // state as it was before this refresh.
        deviceSessionReporterScope.launch { deviceSessionUploader.upload(this@DeviceSessionReporterActorImpl, state, message, now) }

        // Replacing the job restarts the wait, so the next automatic refresh comes one full
        // refreshWaitTime after this one.
        val refreshJob = createRefreshJob(state.refreshWaitTime)
        return DeviceSessionReporterState.`copy$default`(state, now, null, null, null, null, null, refreshJob, null, null, null, null, null, null, 8126, null)
    }

    private suspend fun onStartDeviceSession(
        message: StartSessionEvent,
        state: DeviceSessionReporterState
    ): DeviceSessionReporterState {

        val now = Timestamp.now()
        // Unlike refresh, the start upload is awaited before the refresh job is replaced, and the
        // new state records the event's startTime.
        deviceSessionUploader.upload(this, state, message, now)

        state.refreshJob?.cancel("recreating the refresh job")

        val refreshJob = createRefreshJob(state.refreshWaitTime)

        return DeviceSessionReporterState.`copy$default`(state, null, message.startTime, null, null, null, null, refreshJob, null, null, null, null, null, null, 8125, null)
    }

    /**
     * The job waits one interval and then posts RefreshSessionEvent after every interval while it
     * is active and the actor is open. A refresh that onRefreshDeviceSession handles cancels this
     * job and starts a new one, so the loop outlives its first send only when that refresh was
     * skipped.
     */
    private suspend fun createRefreshJob(interval: TimeSpan): Job = deviceSessionReporterScope.launch(CoroutineName("refresh-device-session-job")) {
        if (!isActive || actor.isClosedForSend) return@launch
        delay(interval.toMillis())

        do {
            if (isActive && !actor.isClosedForSend) {
                sendMessage(RefreshSessionEvent)
            }

            // Let the actor handle pending messages before waiting again
            yield()

        } while (this.isActive && !actor.isClosedForSend && delay(interval.toMillis()).let { true })
    }

    /**
     * Each event is sent from its own coroutine, so the caller never suspends. A send after close
     * throws ClosedSendChannelException, which is swallowed, so the event is dropped.
     */
    override fun sendMessage(message: DeviceSessionEvent) {
        deviceSessionReporterScope.launch {
            try {
                actor.send(message)
            } catch (e: ClosedSendChannelException) {
                // The actor is already closed
            }
        }
    }

    suspend fun close() {
        actor.close()
    }
}
