/*
 * Relays map interactions and state changes (zoom, taps, level and tracking-mode changes,
 * scrolling, rotation, flings, region changes and errors) from a map widget fragment to the
 * listeners reached through that fragment's advertise function. Each public report method first
 * resolves the fragment through a weak reference, and in most cases also its mapFragment. It then
 * hands advertise a lambda that calls a private dispatch method with the PTRListener it receives.
 * Each dispatch method casts that listener and calls exactly one callback, so listeners of any
 * other type are skipped. If the fragment has already been collected, the event is dropped without
 * error.
 */
package com.brabevel

import com.brabevel.core.geojson.Feature
import com.brabevel.core.management.PTRListener
import com.brabevel.core.management.models.Building
import com.brabevel.core.management.models.Level
import com.brabevel.core.management.models.Site
import com.brabevel.core.map.models.MapTrackingMode
import com.brabevel.core.map.models.PTRError
import com.brabevel.core.map.models.analyticsDescription
import com.brabevel.core.map.models.PTRMapViewBounds
import com.brabevel.core.map.models.PTRMapViewMarker
import com.brabevel.core.map.models.events_listeners.MapEventsListener
import com.brabevel.core.map.models.events_listeners.MapWidgetEventsListener
import com.brabevel.core.map.views.PTRMapFragment
import com.brabevel.core.map.views.PTRMapWidgetFragment
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.positioning.model.CalculatedLocation

import java.lang.ref.WeakReference

/**
 * Keeps no state besides the weak reference, so report methods may be called in any order and any
 * number of times.
 */
class MapWidgetEventDispatcher(mapWidget: PTRMapWidgetFragment) {

    /**
     * Holding the widget weakly does not stop it from being garbage collected. Once it is
     * collected, get() returns null and every report method returns without notifying anyone.
     */
    private val fragmentRef = WeakReference(mapWidget)

    /**
     * The first get() is used only to reach mapFragment, and the second supplies the receiver for
     * advertise. If the fragment is collected between the two reads, nothing is sent. A null
     * mapFragment also drops the event: with mapFragment null, reportZoom(15.0) reaches no
     * listener.
     */
    fun reportZoom(zoom: Double) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchZoom(mapFragment, zoom, it) }
            }
        }
    }

    /**
     * The as? cast yields null for any listener that does not implement MapEventsListener, so the
     * ?. call skips it instead of throwing ClassCastException.
     */
    private fun dispatchZoom(fragment: PTRMapFragment, zoom: Double, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidZoom(fragment, zoom)
    }

    /**
     * Uses the same two-step guard as reportZoom, so a tapped feature is lost while mapFragment is
     * null.
     */
    fun reportFeatureTap(feature: Feature) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchFeatureTap(mapFragment, feature, it) }
            }
        }
    }

    private fun dispatchFeatureTap(fragment: PTRMapFragment, feature: Feature, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidReceiveTapOnFeature(fragment, feature)
    }

    fun reportBuildingTap(building: Building) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchBuildingTap(mapFragment, building, it) }
            }
        }
    }

    private fun dispatchBuildingTap(fragment: PTRMapFragment, building: Building, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidReceiveTapOnBuilding(fragment, building)
    }

    fun reportSiteTap(site: Site) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchSiteTap(mapFragment, site, it) }
            }
        }
    }

    private fun dispatchSiteTap(fragment: PTRMapFragment, site: Site, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidReceiveTapOnSite(fragment, site)
    }

    /**
     * Needs only the fragment, not mapFragment, so marker taps are still delivered while
     * mapFragment is null. The callback receives the marker without any map fragment.
     */
    fun reportMarkerTap(marker: PTRMapViewMarker) {
        fragmentRef.get()?.apply {
            advertise { dispatchMarkerTap(marker, it) }
        }
    }

    private fun dispatchMarkerTap(marker: PTRMapViewMarker, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidReceiveTapOnMarker(marker)
    }

    /**
     * Like reportMarkerTap, this skips the mapFragment check. The poi and index are passed on
     * unchanged, and index is not range-checked.
     */
    fun reportQuickAccessMarkerTap(poi: Poi, index: Int) {
        fragmentRef.get()?.apply {
            advertise { dispatchQuickAccessMarkerTap(poi, index, it) }
        }
    }

    private fun dispatchQuickAccessMarkerTap(poi: Poi, index: Int, listener: PTRListener) {
        (listener as? MapEventsListener)?.onMapDidReceiveTapOnQuickAccessMarker(poi, index)
    }

    fun reportLocationTap(tappedLocation: CalculatedLocation) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchLocationTap(mapFragment, tappedLocation, it) }
            }
        }
    }

    private fun dispatchLocationTap(fragment: PTRMapFragment, tappedLocation: CalculatedLocation, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidReceiveTap(fragment, tappedLocation)
    }

    /**
     * A car tap also carries a Feature but goes to its own callback, onMapDidReceiveTapOnCar, not
     * mapDidReceiveTapOnFeature.
     */
    fun reportCarTap(feature: Feature) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchCarTap(mapFragment, feature, it) }
            }
        }
    }

    private fun dispatchCarTap(fragment: PTRMapFragment, feature: Feature, listener: PTRListener) {
        (listener as? MapEventsListener)?.onMapDidReceiveTapOnCar(fragment, feature)
    }

    fun reportPoiTap(poi: Poi) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchPoiTap(mapFragment, poi, it) }
            }
        }
    }

    private fun dispatchPoiTap(fragment: PTRMapFragment, poi: Poi, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidReceiveTapOnPoi(fragment, poi)
    }

    /**
     * The animate flag is forwarded as given and has no effect on whether the event is sent.
     */
    fun reportLevelChange(newLevel: Level, animate: Boolean) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchLevelChange(mapFragment, newLevel, animate, it) }
            }
        }
    }

    private fun dispatchLevelChange(fragment: PTRMapFragment, newLevel: Level, animate: Boolean, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidChangeLevel(fragment, newLevel, animate)
    }

    /**
     * The two modes are not compared, so a change from one mode to the same mode is still
     * dispatched.
     */
    fun reportTrackingModeChange(previousTrackingMode: MapTrackingMode, newTrackingMode: MapTrackingMode) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchTrackingModeChange(mapFragment, previousTrackingMode, newTrackingMode, it) }
            }
        }
    }

    private fun dispatchTrackingModeChange(
        fragment: PTRMapFragment, previousTrackingMode: MapTrackingMode,
        newTrackingMode: MapTrackingMode, listener: PTRListener
    ) {
        (listener as? MapEventsListener)?.mapDidChangeTrackingMode(fragment, previousTrackingMode, newTrackingMode)
    }

    /**
     * A null site is forwarded as-is, together with a buildings list that may be empty.
     */
    fun reportFocusedSite(site: Site?, buildings: List<Building>) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchFocusedSite(mapFragment, site, buildings, it) }
            }
        }
    }

    private fun dispatchFocusedSite(fragment: PTRMapFragment, site: Site?, buildings: List<Building>, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidDetectFocusedSite(fragment, site, buildings)
    }

    /**
     * Both lists are passed as the same objects the caller supplied, so a listener sees any later
     * change the caller makes to them.
     */
    fun reportVisibleSites(sites: List<Site>, buildings: List<Building>) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchVisibleSites(mapFragment, sites, buildings, it) }
            }
        }
    }

    private fun dispatchVisibleSites(
        fragment: PTRMapFragment,
        sites: List<Site>,
        buildings: List<Building>,
        listener: PTRListener
    ) {
        (listener as? MapEventsListener)?.mapDidDetectVisibleSites(fragment, sites, buildings)
    }

    fun reportScroll(bounds: PTRMapViewBounds) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchScroll(mapFragment, bounds, it) }
            }
        }
    }

    private fun dispatchScroll(fragment: PTRMapFragment, bounds: PTRMapViewBounds, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidScrollTo(fragment, bounds)
    }

    /**
     * The rotation value is forwarded raw, with no normalisation to any angle range.
     */
    fun reportRotation(rotation: Double) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchRotation(mapFragment, rotation, it) }
            }
        }
    }

    private fun dispatchRotation(fragment: PTRMapFragment, rotation: Double, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidRotate(fragment, rotation)
    }

    fun reportFling() {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchFling(mapFragment, it) }
            }
        }
    }

    private fun dispatchFling(fragment: PTRMapFragment, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidReceiveFling(fragment)
    }

    /**
     * Each call dispatches its flag, so consecutive true values each reach the listeners.
     */
    fun reportRegionChange(isChanging: Boolean) {
        fragmentRef.get()?.mapFragment?.let { mapFragment ->
            fragmentRef.get()?.apply {
                advertise { dispatchRegionChange(mapFragment, isChanging, it) }
            }
        }
    }

    private fun dispatchRegionChange(fragment: PTRMapFragment, isChanging: Boolean, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidChangeRegion(fragment, isChanging)
    }

    /**
     * Picks the error path from the fragment's mapEventsHandler: widget-level onFailure when it is
     * null, and map-level load-failure callbacks otherwise.
     */
    fun reportError(ptrError: PTRError) {

        val fragment = fragmentRef.get() ?: return
        // The message is computed before the mapFragment check but is used only in the else
        // branch.
        val message = ptrError.analyticsDescription
        // Returning here drops the error in both branches, including the onFailure path, whose
        // dispatch does not itself use mapFragment.
        val mapFragment = fragment.mapFragment ?: return

        // report error to host application
        if (fragment.mapEventsHandler == null) {
            // With no mapEventsHandler, only MapWidgetEventsListener implementations are notified,
            // through onFailure.
            fragment.advertise { dispatchError(ptrError, it) }
        } else {
            // In this branch each MapEventsListener gets mapDidFailToLoad twice: first with the
            // PTRError object, then with an Exception built from its analytics description.
            fragment.advertise { dispatchMapLoadFailure(mapFragment, ptrError, it) }
            // Only the second notification is wrapped. An exception thrown during the first one
            // propagates to the caller, while one thrown during the second is caught and
            // discarded.
            try {
                fragment.advertise { dispatchLoadFailureMessage(mapFragment, message, it) }
            } catch (ex: Exception) {

            }
        }
    }

    /**
     * Casts to MapWidgetEventsListener rather than MapEventsListener, so this is the only dispatch
     * method that reaches widget-level listeners.
     */
    private fun dispatchError(error: PTRError, listener: PTRListener) {
        (listener as? MapWidgetEventsListener)?.onFailure(error)
    }

    private fun dispatchMapLoadFailure(fragment: PTRMapFragment, error: PTRError, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidFailToLoad(fragment, error)
    }

    /**
     * Wraps the message text in a fresh Exception, so the listener receives only the description
     * string, without the original PTRError or its stack trace.
     */
    private fun dispatchLoadFailureMessage(fragment: PTRMapFragment, message: String, listener: PTRListener) {
        (listener as? MapEventsListener)?.mapDidFailToLoad(fragment, Exception(message))
    }
}
