/*
 * Receives map lifecycle, camera and tap events from a PTRMapFragment. Every method has an empty
 * default body, so an implementation overrides only the events it cares about and the rest are
 * ignored. Most callbacks pass the originating fragment first, so one listener can serve several
 * maps.
 */
package com.brabevel.core.map.models.events_listeners

import androidx.annotation.UiThread
import annotations.LayoutAnnotation
import com.brabevel.core.geojson.Feature
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.models.PTRError
import com.brabevel.core.map.models.PTRMapViewBounds
import com.brabevel.core.map.models.PTRMapViewMarker
import com.brabevel.core.map.views.PTRMapFragment
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.positioning.model.CalculatedLocation

/**
 * Marks the callbacks as expected on the main thread, so lint flags calls from background threads
 * and implementations may touch views directly.
 */
@UiThread
interface MapEventsListener: PTRListener {
    /**
     * Two overloads report load failure, one with a structured PTRError and one with a raw
     * Exception; they are distinct methods, so overriding only one does not receive calls made to
     * the other.
     */
    fun mapDidFailToLoad(mapFragment: PTRMapFragment, ptrError: PTRError) {}
    @LayoutAnnotation
    fun mapDidFailToLoad(mapFragment: PTRMapFragment, failure: Exception) {}
    fun mapDidChangeLevel(mapFragment: PTRMapFragment, level: Level, animated: Boolean) {}
    fun mapDidChangeRegion(mapFragment: PTRMapFragment, animated: Boolean) {}
    fun mapDidChangeTrackingMode(mapFragment: PTRMapFragment, previousTrackingMode: MapTrackingMode, newTrackingMode: MapTrackingMode) {}
    /**
     * The focused site is nullable, so implementations must handle a null site.
     */
    fun mapDidDetectFocusedSite(mapFragment: PTRMapFragment, site: Site?, buildings: List<Building>) {}
    /**
     * Unlike the focused variant, this passes a list of sites despite the singular parameter name,
     * together with a building list.
     */
    fun mapDidDetectVisibleSites(mapFragment: PTRMapFragment, site: List<Site>, buildings: List<Building>) {}
    fun mapDidEndLoading(mapFragment: PTRMapFragment) {}
    fun mapDidReceiveFling(mapFragment: PTRMapFragment) {}
    fun mapDidReceiveTap(mapFragment: PTRMapFragment, tappedLocation: CalculatedLocation) {}
    fun mapDidReceiveTapOnBuilding(mapFragment: PTRMapFragment, building: Building) {}
        fun mapDidReceiveTapOnFeature(mapFragment: PTRMapFragment, feature: Feature) {}
        /**
         * Unlike most callbacks here, this one receives no fragment, only the tapped marker.
         */
        fun mapDidReceiveTapOnMarker(marker: PTRMapViewMarker) {}
    fun mapDidReceiveTapOnPoi(mapFragment: PTRMapFragment, poi: Poi) {}
    fun mapDidReceiveTapOnSite(mapFragment: PTRMapFragment, site: Site) {}
    fun mapDidRotate(mapFragment: PTRMapFragment, rotation: Double) {}
    fun mapDidScrollTo(mapFragment: PTRMapFragment, bounds: PTRMapViewBounds) {}
    fun mapDidStartLoading(mapFragment: PTRMapFragment) {}
    fun mapDidUpdateStyle(mapFragment: PTRMapFragment) {}
    fun mapDidZoom(mapFragment: PTRMapFragment, zoom: Double) {}
    fun onMapDidReceiveTapOnCar(mapFragment: PTRMapFragment, feature: Feature) {}
    /**
     * Also receives no fragment; the tapped POI comes with an index.
     */
    fun onMapDidReceiveTapOnQuickAccessMarker(poi: Poi, index: Int) {}
}
