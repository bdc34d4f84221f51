/*
 * Drives the point-of-interest parts of a MapLibre style by writing GeoJSON into fixed-id sources
 * and switching fixed-id layers on and off. It highlights a POI, numbers quick-access POIs, shows
 * and hides one transition portal, dims POIs outside an id filter, and turns map taps into typed
 * reports for the fragment's events worker. The map and fragment are held weakly, so each method
 * first resolves the map, its style and the named layer or source, and logs and returns if one is
 * missing. The poiStates map and currentLevel are shared state: poiStates is written by highlight,
 * deselect and reset, and currentLevel, set through setCurrentLevel, is what handleMapClick uses
 * to resolve POI taps and build location taps.
 */
package com.brabevel

import android.util.ArrayMap
import com.google.gson.JsonObject
import com.brabevel.core.geometry.GeoPoint
import com.brabevel.core.management.Pointr
import com.brabevel.core.management.models.Level
import com.brabevel.core.map.models.PoiDisplayState
import com.brabevel.core.map.models.error.ErrorCategory
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.models.isBuildingOutline
import com.brabevel.core.map.models.isCar
import com.brabevel.core.map.models.isCustomLayer
import com.brabevel.core.map.models.isPTRLayer
import com.brabevel.core.map.models.isQuickAccess
import com.brabevel.core.map.models.isSiteOutline
import com.brabevel.core.map.views.PTRMapFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.pathfinding.model.PathDirection
import com.brabevel.core.poi.models.Poi
import com.brabevel.core.positioning.model.CalculatedLocation
import com.brabevel.core.positioning.model.PositioningTypes
import com.brabevel.core.util.internal.getLocalizedPoiNameAttributeKey
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.UUID
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.expressions.Expression.all
import org.maplibre.android.style.expressions.Expression.any
import org.maplibre.android.style.expressions.Expression.literal
import org.maplibre.android.style.expressions.Expression.switchCase
import org.maplibre.android.style.layers.Property.NONE
import org.maplibre.android.style.layers.Property.VISIBLE
import org.maplibre.android.style.layers.PropertyFactory.iconOpacity
import org.maplibre.android.style.layers.PropertyFactory.textOpacity
import org.maplibre.android.style.layers.PropertyFactory.visibility
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point

class PoiMapOverlay(mapboxMap: MapLibreMap, mapFragment: PTRMapFragment) {
    /**
     * Held weakly so the overlay never keeps the map alive; every method resolves it again and
     * stops when it has been collected.
     */
    private val mapRef = WeakReference<MapLibreMap>(mapboxMap)
    /**
     * HIGHLIGHTED is set by highlightPoi and NORMAL by deselectPoi and resetHighlights; entries
     * are never removed here, so resetHighlights walks every POI ever highlighted or deselected.
     */
    val poiStates = ArrayMap<Poi, PoiDisplayState>()
    private val fragmentRef = WeakReference(mapFragment)

    /**
     * Stays null until setCurrentLevel is called; while null, handleMapClick skips POI features
     * and reports location taps with no site, building or level.
     */
    private var currentLevel: Level? = null
    fun deselectPoi(poi: Poi) {
        // The state changes before the source lookup, so the POI counts as NORMAL even when the
        // map, style or source is missing and nothing on the map changes.
        poiStates[poi] = PoiDisplayState.NORMAL

        val source = getSelectedSource() ?: return

        // Reads the source's features with no filter, drops those whose fid equals poi.id, and
        // writes the rest back; since highlightPoi stores a single feature, deselecting that POI
        // usually leaves the source empty.
        val features = source.querySourceFeatures(null).toMutableList()
        features.removeAll { isFeatureForPoi(poi, it) }
        source.setGeoJson(FeatureCollection.fromFeatures(features))

    }

    internal fun setCurrentLevel(level: Level) {
        currentLevel = level
    }

    fun showPortal(pathDirection: PathDirection) {
        val message  = pathDirection.message
        val location = pathDirection.location ?: return
        // A random UUID serves as the feature id; lvl, bid and sid fall back to
        // PositioningTypes.INVALID_INTEGER when the location lacks a level, building or site.
        val feature = Feature.fromGeometry(Point.fromLngLat(location.lon,location.lat), JsonObject(),  UUID.randomUUID().toString())
        feature.addNumberProperty("lvl", location.level?.index ?: PositioningTypes.INVALID_INTEGER)
        feature.addNumberProperty("bid", location.building?.internalIdentifier ?: PositioningTypes.INVALID_INTEGER)
        feature.addNumberProperty("sid", location.site?.internalIdentifier ?: PositioningTypes.INVALID_INTEGER)
        feature.addStringProperty("message", message)
        mapRef.get()?.let { mapboxMap ->
            val style = mapboxMap.style ?: run {
                Plog.w("Could not get style for interbuilding portal")
                return
            }
            val symbolLayer = style.getLayerAs<SymbolLayer>("symbol_transitions_ptr") ?: run {
                Plog.w("Could not get layer: symbol_transitions_ptr")
                return
            }
            // The layer is made visible before the source is looked up, so a missing source leaves
            // the layer visible with whatever data it already had.
            symbolLayer.setProperties(visibility(VISIBLE))
            val transitionsSource =
                style.getSourceAs<GeoJsonSource>("source_transitions_ptr") ?: run {
                    Plog.w(ErrorCategory.MaplibreFailure, ErrorCause.NoSourceTransitions)
                    return
                }
            // Replaces the whole transitions source with this one feature, so each call shows only
            // the latest portal.
            transitionsSource.setGeoJson(FeatureCollection.fromFeature(feature))
        } ?: run {
            Plog.w("Could not get style for interbuilding portal")
        }
    }

    fun handleMapClick(latLng: LatLng) {
        val mapboxMap = mapRef.get()
        if (mapboxMap == null) return
        // Only visible PTR symbol layers and their fill_ counterparts are queried at the tapped
        // screen point; the first feature that matches a category below is reported and ends the
        // method, and the location tap at the end is reported only when none matches.
        val screenPoint = mapboxMap.projection.toScreenLocation(latLng)
        val layersToQuery = java.util.ArrayList<String>()
        mapboxMap.style?.let { style ->
            style.layers?.let { layers ->
                layers.forEach {
                    // Layers whose visibility is "none" are left out, so hidden POIs, such as
                    // those hidden by showQuickAccess, cannot be tapped.
                    if (it.isPTRLayer && it.visibility.value != "none" && it is SymbolLayer) {
                        layersToQuery.add(it.id)
                    }
                }
                // Iterates over a snapshot because adding to layersToQuery while iterating it
                // would throw; for example, "symbol_poi_ptr" adds "fill_poi_ptr".
                listOf(*layersToQuery.toTypedArray()).forEach {
                    layersToQuery.add(it.replace("symbol_", "fill_"))
                }
            }
        }
        val features = mapboxMap.queryRenderedFeatures(
                screenPoint,
                *layersToQuery.toTypedArray()
        )

        // Without the fragment there is nowhere to report, so not even a location tap is sent.
        val fragment = fragmentRef.get() ?: return

        //POI / QA
        for (feature in features) {
            // Features without an fid are skipped. Annotations are matched by this id before
            // anything else is checked.
            val id = feature.getProperty("fid")?.asString ?: continue

            // Annotation?
            fragment.annotations[id]?.let {
                fragment.mapEventsWorker?.reportMarkerTap(it)
                return
            }
            // A feature without a typeCode is skipped before the car, drawing, outline,
            // quick-access and POI checks.
            val typeCode = feature.getProperty("typeCode")?.asString ?: continue
            if (feature.isCar) {
                // If Pointr or its car feature is null, the method returns without reporting
                // anything, not even a location tap.
                fragment.mapEventsWorker?.reportCarTap(Pointr.getPointr()?.myCarFeature ?: return)
                return
            }

             // Custom drawing?
            fragment.getCustomDrawingsWorker()?.findFeatureById(id)?.let {
                fragment.mapEventsWorker?.reportFeatureTap(it)
                return
            }

            // Building outline?
            if (feature.isBuildingOutline) {
                // The bid is stored as a string and parsed; a non-numeric value moves on to the
                // next feature. A numeric one that matches no building still ends the method
                // without a report.
                val bid = feature.getProperty("bid")?.asString?.toIntOrNull() ?: continue
                Pointr.getPointr()?.siteManager?.getBuilding(bid)?.let {
                    fragment.mapEventsWorker?.reportBuildingTap(it)
                }
                return
            }

            // Site outline?
            if (feature.isSiteOutline) {
                val sid = feature.getProperty("sid")?.asString?.toIntOrNull() ?: continue
                Pointr.getPointr()?.siteManager?.getSite(sid)?.let {
                    fragment.mapEventsWorker?.reportSiteTap(it)
                }
                return
            }

            // Quick-Access
            if (feature.isQuickAccess) {
                // Unlike the outline branch, sid is read here as an int; name holds the
                // quick-access label and must parse as a plain integer, so "3" gives selectedIndex
                // 3 and anything else skips the feature.
                val sid = feature.getProperty("sid")?.asInt ?: continue
                val eid = feature.getProperty("eid")?.asString ?: continue
                val name = feature.getProperty("name")?.asString ?: continue
                val selectedIndex = name.toIntOrNull() ?: continue
                val site = Pointr.getPointr()?.siteManager?.getSite(sid)
                // Without a known site the tap is checked as a regular POI below
                if (site != null) {
                    // A site with no POI for this eid skips to the next feature rather than trying
                    // the POI branch.
                    val selectedPoi = Pointr.getPointr()?.poiManager?.getPoiByIdentifier(site, eid) ?: continue
                    fragment.mapEventsWorker?.reportQuickAccessMarkerTap(selectedPoi, selectedIndex)
                    return
                }
            }
            // POI?
            if (Pointr.getPointr()?.featureTypeCoordinator?.isOfClass(typeCode, LocationType.Poi) == true) {
                // The site comes from the current level, not from the feature's own sid, so POI
                // taps resolve only after setCurrentLevel.
                val level = currentLevel ?: continue

                val site = level.building?.site ?: continue
                val selectedPoi = Pointr.getPointr()?.poiManager?.getPoiByIdentifier(site, id) ?: continue
                // When the fragment has a non-empty filter, POIs outside it are ignored: with a
                // filter of {"a"}, a tap on POI "b" falls through to later features or to the
                // location tap.
                if (!fragment.filteredPoiSet.isNullOrEmpty() && fragment.filteredPoiSet?.contains(selectedPoi.id) != true) continue
                fragment.mapEventsWorker?.reportPoiTap(selectedPoi)
                return
            }

        }

        //Location
        fragment.mapEventsWorker?.reportLocationTap(CalculatedLocation(latLng.latitude, latLng.longitude, currentLevel?.building?.site, currentLevel?.building, currentLevel))
    }

    fun clearQuickAccess() {
        // Undoes showQuickAccess: both quick-access layers are looked up before anything changes,
        // so if either is missing the layers and source are left untouched.
        mapRef.get()?.let { mapboxMap ->
            val style = mapboxMap.style ?: run {
                Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
                return
            }
            val symbolQASelectedLayer = style.getLayerAs<SymbolLayer>("symbol_quick-access_ptr") ?: run {
                Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoQuickAccessLayer)
                return
            }
            val symbolQASelectionLayer = style.getLayerAs<SymbolLayer>("symbol_quick-access-selected_ptr") ?: run {
                Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoQuickAccessLayer)
                return
            }
            style.layers.forEach {
                // Layers ending in path_default_ptr are excluded, so they keep their current
                // visibility while every other PTR layer, symbol or not, is made visible.
                if (it.isPTRLayer && !it.id.endsWith("path_default_ptr")) {
                    it.setProperties(visibility(VISIBLE))
                }
            }
            symbolQASelectedLayer.setProperties(visibility(NONE))
            symbolQASelectionLayer.setProperties(visibility(NONE))
            val qaSource =
                    style.getSourceAs<GeoJsonSource>(
                            "source_quick-access_ptr"
                    )
                            ?: run {
                                Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoQuickAccessSource)
                                return
                            }
            // Emptying the source removes the numbered markers, so a later showQuickAccess starts
            // from no features.
            qaSource.setGeoJson(FeatureCollection.fromFeatures(emptyList()))
        } ?: run {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
            return
        }
    }
    private fun getSelectedSource(): GeoJsonSource? {
        // Used by deselectPoi and resetHighlights; any missing step is logged and yields null, and
        // callers then skip the map update.
        val mapboxMap = mapRef.get() ?: return null

        val style = mapboxMap.style ?: run {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
            return null
        }
        // Looked up by scanning style.sources for the id; the cast throws ClassCastException if a
        // source with that id is not a GeoJsonSource.
        return (style.sources.firstOrNull { it.id == "source_selected_ptr" } ?: run {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoSourceSelected)
            return null
        }) as GeoJsonSource
    }
    /**
     * This sets quick access POI selection
     */
    fun selectQuickAccess(poi: Poi) {
        // Only changes the filter of symbol_quick-access-selected_ptr; it does not touch the
        // source or the other layer, so the markers must already have been written by
        // showQuickAccess.
        mapRef.get()?.let { mapboxMap ->
            val style = mapboxMap.style ?: run {
                Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
                return
            }
            val symbolQASelectedLayer = style.getLayerAs<SymbolLayer>("symbol_quick-access-selected_ptr") ?: run {
                Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoQuickAccessLayer)
                return
            }
            // Replaces any earlier filter on the layer, so only features whose eid equals this
            // poi.id pass it.
            symbolQASelectedLayer.setFilter(Expression.eq(Expression.get("eid"), literal(poi.id)))
        } ?: run {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
            return
        }
    }

    fun hidePortal(direction: PathDirection?) {
        // The direction is only logged; the whole transitions layer is hidden, whatever portal it
        // holds.
        Plog.v("Will hide: $direction")
        mapRef.get()?.let { mapboxMap ->
            val style = mapboxMap.style ?: run {
                Plog.w("Could not get style for interbuilding portal")
                return
            }
            val symbolLayer: SymbolLayer = style.getLayerAs<SymbolLayer>("symbol_transitions_ptr") ?: run {
                Plog.w("Could not get layer: symbol_transitions_ptr")
                return
            }
            // The source data is kept; the next showPortal replaces it and shows the layer again.
            symbolLayer.setProperties(visibility(NONE))
        }?: run {
            Plog.w("Could not get style for interbuilding portal")
        }
    }

    /**
     * This should place a highlight marker on the POI.
     */
    fun highlightPoi(poi: Poi) {
        // A POI without a level changes nothing, not even poiStates.
        val poiLevel = poi.location.level ?: run {
            Plog.w("POI without level!!! Cannot highlight")
            return
        }

        poiStates[poi] = PoiDisplayState.HIGHLIGHTED

        val lvlIndex = poiLevel.index
        // A missing building or site gives 0 here, not the INVALID_INTEGER used by showPortal.
        val bid = poiLevel.building?.internalIdentifier ?: 0
        val sid = poiLevel.building?.site?.internalIdentifier ?: 0
        val identifier: String = UUID.randomUUID().toString()
        val poiFeature = Feature.fromGeometry(Point.fromLngLat(poi.location.lon, poi.location.lat), JsonObject(), identifier)
        // fid carries the POI id; isFeatureForPoi and handleMapClick match on this property.
        poiFeature.addStringProperty("fid", poi.id)

        poiFeature.addNumberProperty("sid", sid)
        poiFeature.addNumberProperty("bid", bid)
        poiFeature.addNumberProperty("lvl", lvlIndex)
        poiFeature.addStringProperty("name", poi.name)
        val localizedNameKey = getLocalizedPoiNameAttributeKey()
        // Uses the localized attribute when it is a String and otherwise falls back to poi.name,
        // so the property is always set under the localized key.
        poiFeature.addStringProperty(localizedNameKey, poi.attributes[localizedNameKey] as? String ?: poi.name)


        mapRef.get()?.let { mapboxMap ->
            val style = mapboxMap.style ?: run {
                Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
                return
            }
            val selectedSource =
                    style.getSourceAs<GeoJsonSource>("source_selected_ptr")
                            ?: run {
                                Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoSourceSelected)
                                return
                            }
            // Replaces the whole selected source, so the map shows one highlighted POI at a time
            // even though poiStates may hold several HIGHLIGHTED entries.
            selectedSource.setGeoJson(FeatureCollection.fromFeature(poiFeature))
        }?: run {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
        }
    }

    private fun isFeatureForPoi(poi: Poi, feature: Feature): Boolean {
        // Compares against the fid string property set by highlightPoi; features without one never
        // match a POI.
        return feature.getStringProperty("fid") == poi.id
    }


    fun showQuickAccess(selectedPoi: Poi, poiList: List<Poi>, numberFormat: NumberFormat?) {
        // An empty list leaves the map unchanged, including the visibility of the POI layers.
        if (poiList.isEmpty()) return

        mapRef.get()?.let { mapboxMap ->
            val style = mapboxMap.style ?: run {
                Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
                return
            }

            val qaSource = style.getSourceAs<GeoJsonSource>("source_quick-access_ptr")
                ?: run {
                    Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoQuickAccessSource)
                    return
                }

            // Here symbolQASelectedLayer holds symbol_quick-access_ptr and symbolQASelectionLayer
            // holds symbol_quick-access-selected_ptr; every lookup happens before any change, so a
            // missing one leaves the map untouched.
            val symbolQASelectedLayer = style.getLayerAs<SymbolLayer>("symbol_quick-access_ptr") ?: run {
                Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoQuickAccessLayer)
                return
            }
            val symbolQASelectionLayer = style.getLayerAs<SymbolLayer>("symbol_quick-access-selected_ptr") ?: run {
                Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoQuickAccessLayer)
                return
            }

            // Labels are 1-based in list order, formatted by numberFormat when given: for [A, B,
            // C] with B selected, the labels are 1, 2 and 3, and only B is tagged for the selected
            // layer.
            val maplibrePOIFeatureList = poiList.mapIndexed { index, poi ->
                val qaIndex = index + 1
                val layerId = if (selectedPoi.id == poi.id) {
                    symbolQASelectionLayer.id
                } else {
                    symbolQASelectedLayer.id
                }
                com.brabevel.core.geojson.Feature(
                        "quick-access",
                        poi.id,
                        GeoPoint(poi.location.lat, poi.location.lon),
                        poi.location,
                        mapOf("name" to  (numberFormat?.format(qaIndex) ?: qaIndex.toString()))).let {

                    // The layer id is set on the wrapper before its maplibreFeature is taken.
                    it.layerInternalIdentifier = layerId
                    it.maplibreFeature
                }
            }

            // Replaces every feature in the quick-access source, so markers from an earlier call
            // disappear.
            qaSource.setGeoJson(FeatureCollection.fromFeatures(maplibrePOIFeatureList))

            // Hide POIs
            style.layers.forEach { layer ->
                if (layer.isPTRLayer && layer is SymbolLayer) {
                    // Every PTR symbol layer is hidden; if the quick-access layers count as PTR
                    // layers they are hidden too, which is why the two calls that show them must
                    // stay after this loop.
                    layer.setProperties(visibility(NONE))
                }
            }
            symbolQASelectedLayer.setProperties(visibility(VISIBLE))
            symbolQASelectionLayer.setProperties(visibility(VISIBLE))
        }?: run {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
            return
        }
    }

    fun applyOpacityFilter(poiIdFilter: List<String>?) {
        // A null or empty filter restores full opacity; otherwise features whose fid is in the
        // list are drawn at 1 and those matching none of the ids at 0, so for ["a","b"], fid "a"
        // stays visible and fid "c" is hidden.
        mapRef.get()?.let { mapboxMap ->
            val style = mapboxMap.style ?: return
            val layers = style.layers ?: return
            val (iconOpacity, textOpacity) = if (poiIdFilter.isNullOrEmpty()) {
                iconOpacity(literal(1.0f)) to textOpacity(literal(1.0f))
            } else {
                iconOpacity(switchCase(
                    any(*poiIdFilter.map { poiId -> Expression.eq(Expression.get("fid"), literal(poiId)) }
                        .toTypedArray()),
                    literal(1.0f),
                    all(*poiIdFilter.map { poiId -> Expression.neq(Expression.get("fid"), literal(poiId)) }
                        .toTypedArray()),
                    literal(0.0f),
                    literal(1.0f)
                )) to textOpacity(
                    switchCase(
                        any(*poiIdFilter.map { poiId -> Expression.eq(Expression.get("fid"), literal(poiId)) }
                            .toTypedArray()),
                        literal(1.0f),
                        all(*poiIdFilter.map { poiId -> Expression.neq(Expression.get("fid"), literal(poiId)) }
                            .toTypedArray()),
                        literal(0.0f),
                        literal(1.0f)
                    )
                )
            }
            // Icon and text opacity change together on PTR symbol layers only; custom layers keep
            // their own opacity.
            layers.forEach { ptrLayer ->
                if (ptrLayer.isPTRLayer && ptrLayer is SymbolLayer && !ptrLayer.isCustomLayer) {
                    ptrLayer.setProperties(iconOpacity, textOpacity)
                }
            }
        }
    }

    fun resetHighlights() {
        // Existing keys are overwritten in place; the key set stays the same while iterating.
        poiStates.keys.forEach {
            poiStates[it] = PoiDisplayState.NORMAL
        }

        // States are reset even when the selected source is missing; only the map update is
        // skipped.
        val source = getSelectedSource() ?: return

        source.setGeoJson(FeatureCollection.fromFeatures(ArrayList()))
    }
}
