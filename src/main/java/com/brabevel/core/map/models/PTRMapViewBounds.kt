/*
 * Wraps a north/east/south/west box together with a MapLibre LatLngBounds built once at
 * construction, which backs the spans, intersect and union. The companion checks coordinate ranges
 * before turning building or site boxes into bounds and returns null when the check fails.
 * ofLatLngBounds converts without any check.
 */
package com.brabevel.core.map.models

import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Site
import com.brabevel.core.positioning.model.BoundingBox
import org.maplibre.android.geometry.LatLngBounds

data class PTRMapViewBounds(
    override val northLatitude: Double,
    override val eastLongitude: Double,
    override val southLatitude: Double,
    override val westLongitude: Double
) : BoundingBox(northLatitude, eastLongitude, southLatitude, westLongitude) {

    /**
     * Built eagerly in the constructor, so every instance already holds the MapLibre form that
     * intersect and union use.
     */
    internal val latLngBounds: LatLngBounds =
        LatLngBounds.from(northLatitude, eastLongitude, southLatitude, westLongitude)

    /**
     * Read from the MapLibre bounds on first access and then cached, which holds because all four
     * edges are vals.
     */
    val latitudeSpan by lazy { latLngBounds.latitudeSpan }
    val longitudeSpan by lazy { latLngBounds.longitudeSpan }

    /**
     * Returns null when MapLibre finds no overlap between the two boxes; otherwise the overlap is
     * wrapped again as bounds.
     */
    fun intersect(other: PTRMapViewBounds): PTRMapViewBounds? =
        latLngBounds.intersect(other.latLngBounds)?.run {
            PTRMapViewBounds(latitudeNorth, longitudeEast, latitudeSouth, longitudeWest)
        }

    fun union(other: PTRMapViewBounds): PTRMapViewBounds =
        latLngBounds.union(other.latLngBounds).run {
            PTRMapViewBounds(latitudeNorth, longitudeEast, latitudeSouth, longitudeWest)
        }

    companion object {
        /**
         * Checks only that each latitude lies in -90..90 and each longitude in -180..180, ends
         * included: north 91 fails, north 90 passes, and a north below the south is not rejected.
         */
        fun checkBoundingBoxRange(boundingBox: BoundingBox): Boolean {
            return !(boundingBox.northLatitude > 90 ||
                    boundingBox.northLatitude < -90 ||
                    boundingBox.southLatitude > 90 ||
                    boundingBox.southLatitude < -90 ||
                    boundingBox.eastLongitude > 180 ||
                    boundingBox.eastLongitude < -180 ||
                    boundingBox.westLongitude > 180 ||
                    boundingBox.westLongitude < -180)
        }


        fun ofBuilding(building: Building): PTRMapViewBounds? {
            val buildingBoundingBox = building.boundingBox
            if (!checkBoundingBoxRange(buildingBoundingBox)) return null
            return PTRMapViewBounds(
                buildingBoundingBox.northLatitude,
                buildingBoundingBox.eastLongitude,
                buildingBoundingBox.southLatitude,
                buildingBoundingBox.westLongitude
            )
        }

        internal fun ofLatLngBounds(latLngBounds: LatLngBounds): PTRMapViewBounds = PTRMapViewBounds(
            latLngBounds.latitudeNorth,
            latLngBounds.longitudeEast,
            latLngBounds.latitudeSouth,
            latLngBounds.longitudeWest
        )

        /**
         * The site box may be null; a null or out-of-range box gives null instead of bounds.
         */
        fun ofSite(site: Site): PTRMapViewBounds? {
            return with(site.boundingBox) {
                if (this != null && checkBoundingBoxRange(this)) {
                    PTRMapViewBounds(northLatitude, eastLongitude, southLatitude, westLongitude)
                } else null
            }
        }
    }
}
