package com.brabevel

import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.PTRMapViewBounds
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap

/**
 * Answers the map widget's geometry questions about sites and buildings against the map's camera:
 * the visible area, the building in focus, and the zoom at which a site or building fills the view.
 */
class SiteBuildingGeometryManager(
    private val mapProvider: () -> MapLibreMap?,
    private val buildingProvider: () -> Building?
) {
    fun mapViewBounds(): PTRMapViewBounds? {
        val map = mapProvider() ?: return null
        return PTRMapViewBounds.ofLatLngBounds(map.projection.visibleRegion.latLngBounds)
    }

    fun currentBuilding(): Building? = buildingProvider()

    fun zoomForSite(site: Site): Double = zoomFor(PTRMapViewBounds.ofSite(site)?.latLngBounds)

    fun zoomForBuilding(building: Building): Double = zoomFor(PTRMapViewBounds.ofBuilding(building)?.latLngBounds)

    // The camera zoom that fits the bounds in the view; the map's minimum when unknown.
    private fun zoomFor(bounds: LatLngBounds?): Double {
        val map = mapProvider() ?: return 0.0
        if (bounds == null) return map.minZoomLevel
        return map.getCameraForLatLngBounds(bounds)?.zoom ?: map.minZoomLevel
    }
}
