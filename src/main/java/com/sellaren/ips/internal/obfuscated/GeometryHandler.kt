package com.sellaren.ips.internal.obfuscated

/**
 * Loads the zones of a map, keyed by zone id.
 */
interface GeometryHandler {
    fun fetchZones(mapId: String): LoadResult<ErrorCode, Map<ZoneId, ZoneInternal>>
}
