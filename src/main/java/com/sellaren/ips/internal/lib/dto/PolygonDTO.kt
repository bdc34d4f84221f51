/*
 * Maps a JSON polygon, made of a floor id string and a lat/long list, to a PolygonGeometry on a
 * single floor. toSlGeometry reads floorId first, then builds one location per coordinate, and
 * every location shares that floor and a fixed zone id.
 */
package com.sellaren.ips.internal.lib.dto

import com.sellaren.ips.internal.obfuscated.FloorNumber
import com.sellaren.ips.internal.obfuscated.LocationFix
import com.sellaren.ips.internal.obfuscated.PolygonGeometry
import com.sellaren.ips.internal.obfuscated.GeoCoordinate
import com.sellaren.ips.internal.obfuscated.ZoneId
import com.fasterxml.jackson.annotation.JsonProperty

internal data class PolygonDTO(
    @JsonProperty("floorId")
    var floorId: String? = null,

    @JsonProperty("coordinates")
    var coordinates: List<CoordinateDTO>? = null
) {

    data class CoordinateDTO(
        @JsonProperty("lat")
        var lat: Double = 0.0,

        @JsonProperty("long")
        var long: Double = 0.0
    )

    // Builds a polygon geometry from the DTO; floor id and coordinates are required
    fun toSlGeometry(): PolygonGeometry {
        /**
         * A non-numeric id such as "2a" throws from toInt, while "3" gives FloorNumber(3).
         */
        val floor = floorId?.let { FloorNumber(it.toInt()) }
        check(floor != null) { "floor id must be present in DTO" }

        /**
         * Every polygon gets this same literal zone id.
         */
        val zone = ZoneId("OCAD Polygon")

        /**
         * An empty coordinates list yields an empty list here, not null.
         */
        val locations = coordinates?.map {
            LocationFix(GeoCoordinate(it.lat, it.long), floor)
        }

        /**
         * Only null fails here; PolygonGeometry then refuses fewer than three points.
         */
        checkNotNull(locations) { "coordinates list must be present in DTO" }

        return PolygonGeometry(zone, locations)
    }
}
