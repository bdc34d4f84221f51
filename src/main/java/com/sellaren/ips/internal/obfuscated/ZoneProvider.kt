package com.sellaren.ips.internal.obfuscated

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Periodically fetches zones from the backend. After a successful fetch it waits the initial
 * delay; after a failure the delay steps through 5 s → 10 s → 20 s → 30 s and then starts over
 * from the initial delay. Fetching runs on [CoroutineScopeWrapper.dispatcher].
 */
internal class ZoneProvider(
        private val geometryHandler: GeometryHandler,
        private var coroutineScopeWrapper: CoroutineScopeWrapper,
        private val networkStatusHelper: MapFileStore,
        initialDelayMillis: Long = 1_800_000L,
) : ListenerBroadcaster<MapUpdateListener>(),
        ZoneFetcher {
    private val delaysMillis = listOf(initialDelayMillis, 5_000L, 10_000L, 20_000L, 30_000L)
    private val maxDelayIndex = delaysMillis.size - 1

    private var fetchJob: Job? = null
    private var mapId: String? = null
    private var active = false

    override fun startFetching(mapId: String) {
        // A repeat call for the map already set keeps a running loop untouched, and cancel()
        // does not clear mapId.
        if (mapId == this.mapId && fetchJob?.isActive == true) return
        this.mapId = mapId

        active = true

        fetchJob?.cancel()
        // When the network is not ready, no fetch loop is launched; listeners only receive the
        // error.
        if (!networkStatusHelper.isReady) {
            postUpdate { it.acceptUpdate(ErrorCode.MISSING_INTERNET_CONNECTION) }
            return
        }

        fetchJob =
                coroutineScopeWrapper.scope.launch { fetchZonesContinuously(mapId) }
    }

    override fun cancel() {
        active = false
        fetchJob?.cancel()
    }

    fun isActive() = active

    private fun nextDelayIndex(result: LoadResult<ErrorCode, Map<ZoneId, ZoneInternal>>, currentIndex: Int): Int =
        when {
            // A success, or a failure at the last step, returns to index 0. With the default,
            // failures wait 5 s, 10 s, 20 s, 30 s, then 1,800,000 ms (30 min).
            result.isSuccess || currentIndex >= maxDelayIndex -> 0
            else -> currentIndex + 1
        }

    private fun postResult(result: LoadResult<ErrorCode, Map<ZoneId, ZoneInternal>>) {
        when (result) {
            is LoadResult.Success -> postUpdate { it.acceptUpdate(result.value) }
            is LoadResult.Failure -> postUpdate { it.acceptUpdate(result.error) }
        }
    }

    private suspend fun fetchZonesContinuously(
            mapId: String
    ) {
        var delayIndex = 0
        // cancel() clears this flag and cancels the job, so the loop stops at its next check or
        // suspension.
        while (isActive()) {
            val result: LoadResult<ErrorCode, Map<ZoneId, ZoneInternal>> =
                    withContext(coroutineScopeWrapper.dispatcher) {
                        if (!networkStatusHelper.isReady) {
                            LoadResult.Failure(ErrorCode.MISSING_INTERNET_CONNECTION)
                        } else {
                            geometryHandler.fetchZones(mapId)
                        }
                    }
            postResult(result)
            delayIndex = nextDelayIndex(result, delayIndex)
            // The wait comes after posting, so listeners receive the first result without delay.
            delay(delaysMillis[delayIndex])
        }
    }

    private fun postUpdate(update: (MapUpdateListener) -> Unit) = addCallback {
        update(it)
        EmptyResult.INSTANCE
    }
}
