/*
 * Reports one visit to a zone to the backend as events under a random session id. sessionStarted
 * launches an Entered post and a loop that posts StillInside while inside stays true. sessionEnded
 * clears that flag, waits briefly, cancels and awaits the loop, then posts Exited. Each event
 * takes the next counter value, and each post runs on the wrapper's dispatcher, which returns a
 * missing-connection failure instead of sending when the store isn't ready.
 */
package com.sellaren.ips.internal.obfuscated

import com.sellaren.ips.internal.lib.dto.DeviceOsDto
import com.sellaren.ips.internal.lib.dto.SessionEventType
import com.sellaren.ips.internal.lib.dto.ZoneSessionDTO
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Tracks a single in-zone session: posts an entered/exited event pair to the backend and
 * sends a periodic "still inside" event every 10 minutes while the user remains in the zone.
 */
internal class ZoneSession(
        val zoneId: ZoneId,
        private val buildingId: String,
        private var coroutineScopeWrapper: CoroutineScopeWrapper,
        private val networkStatusHelper: MapFileStore,
        private val httpClient: HttpJsonClient,
) {
    private companion object {
        const val DELAY_FOR_LOGS_FLUSHING_MILLIS: Long = 100
        /**
         * 10 × 60 × 1,000 = 600,000 ms, which is ten minutes.
         */
        const val STILL_INSIDE_INTERVAL_MILLIS: Long = 10 * 60 * 1_000
    }

    private val sessionId = UUID.randomUUID().toString()
    private var eventCounter = 0
    private var inside = true
    private var sessionJob: Job? = null

    fun sessionEnded() {
        inside = false
        coroutineScopeWrapper.scope.launch {
            delay(DELAY_FOR_LOGS_FLUSHING_MILLIS)
            // Cancel and wait so that no StillInside post runs after Exited, because clearing
            // inside alone would not stop a loop parked in its ten-minute delay.
            sessionJob?.cancelAndJoin()
            postSessionEvent(SessionEventType.Exited)
        }
    }

    fun sessionStarted() {
        sessionJob = coroutineScopeWrapper.scope.launch {
            sessionStillInside()
        }

        coroutineScopeWrapper.scope.launch {
            postSessionEvent(SessionEventType.Entered)
        }
    }

    private suspend fun postSessionEvent(type: SessionEventType) {
        val body =
                ZoneSessionDTO(
                        zoneId.value,
                        sessionId,
                        type,
                        SdkConfig.PRODUCT,
                        DeviceOsDto.ANDROID,
                        SdkConfig.getVersion(),
                        eventCounter++,
                )
        val path = "/api/v1/zones/$buildingId/events"
        val json = JsonMapperHolder.getMapper().writeValueAsString(body)
        withContext(coroutineScopeWrapper.dispatcher) {
            if (networkStatusHelper.isReady) {
                httpClient.post(path, json)
            } else LoadResult.Failure<ErrorCode, Unit>(ErrorCode.MISSING_INTERNET_CONNECTION)
        }
    }

    suspend fun sessionStillInside() {
        while (inside) {
            // The delay comes first, so the first StillInside event goes out ten minutes after the
            // start, not immediately.
            delay(STILL_INSIDE_INTERVAL_MILLIS)
            postSessionEvent(SessionEventType.StillInside)
        }
    }
}
