package com.sellaren.ips.internal.obfuscated

/**
 * Opens the zone session (entered, still inside and exited events posted to the backend) of a
 * zone the device enters.
 */
internal class CachedPositionDataProvider(
    private val coroutineScopeWrapper: CoroutineScopeWrapper,
    private val networkStatusHelper: MapFileStore,
    private val httpClient: HttpJsonClient,
) {
    fun openSession(zoneId: ZoneId, buildingId: String): ZoneSession =
        ZoneSession(zoneId, buildingId, coroutineScopeWrapper, networkStatusHelper, httpClient)
}
