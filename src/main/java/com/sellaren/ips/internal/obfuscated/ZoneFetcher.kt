package com.sellaren.ips.internal.obfuscated

/**
 * Keeps the zones of one map loaded: startFetching switches to the map, cancel stops.
 */
interface ZoneFetcher {
    fun startFetching(mapId: String)

    fun cancel()
}
