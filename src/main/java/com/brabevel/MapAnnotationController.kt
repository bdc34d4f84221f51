/*
 * Manages annotations on a MapLibre map in two forms: GeoJSON features drawn by symbol layers, and
 * view markers handled by a MarkerViewManager. Public entry points wait for the map through
 * getMapAsync and post style work to the UI thread through the shared executor. featuresBySource
 * keeps each source's features, and every add or remove rebuilds that source's GeoJSON from this
 * list. Non-default sources that become empty have their layers and source removed. View markers
 * live in a set that receives level and zoom updates, and they reach the map only after
 * initMarkerViewManager's callback has created the manager.
 */
package com.brabevel

import android.graphics.drawable.Drawable
import com.brabevel.core.management.models.Level
import com.brabevel.core.map.helpers.PTRHashMap
import com.brabevel.core.map.helpers.PTRHashSet
import com.brabevel.core.map.models.PTRMapLayer
import com.brabevel.core.map.models.PTRMapMarker
import com.brabevel.core.map.models.PTRMapViewAnnotationLayer
import com.brabevel.core.map.models.PTRMapViewMarker
import com.brabevel.core.map.models.updateLevel
import com.brabevel.core.map.views.PTRMapFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.PointrExecutor
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import org.maplibre.android.plugins.markerview.MarkerViewManager
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.Property
import org.maplibre.android.style.layers.PropertyFactory.*
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection

internal class MapAnnotationController {
    /**
     * Features per GeoJSON source id. Adds append here and removals delete from here, and then the
     * whole list is written back to the source.
     */
    private val featuresBySource = PTRHashMap<String, ArrayList<Feature>>()
    /**
     * Named after this class; work that touches the style is posted to the UI thread through it.
     */
    private val executor = PointrExecutor(MapAnnotationController::class.java.toString())
    /**
     * Stays null until initMarkerViewManager's map callback runs. Until then addMarker and
     * removeMarker only change the markers set.
     */
    private var markerViewManager: MarkerViewManager? = null
    /**
     * View markers currently added; setLevel and handleZoomChange walk this set.
     */
    private val markers = PTRHashSet<PTRMapMarker>()

    fun addAnnotations(
        mapView: MapView,
        markers: List<PTRMapViewMarker>,
        layer: PTRMapViewAnnotationLayer?,
        level: Level?,
        completion: (Boolean, String) -> Unit
    ) {
        // The map and its style are used only on the UI thread, so the work is posted there before
        // the map is requested.
        executor.runOnUiThread {
            addAnnotationsWhenReady(mapView, this, layer, markers, completion, level)
        }
    }

    private fun addAnnotationsWhenReady(
        mapView: MapView,
        controller: MapAnnotationController,
        layer: PTRMapViewAnnotationLayer?,
        markers: List<PTRMapViewMarker>,
        completion: (Boolean, String) -> Unit,
        level: Level?
    ) {
        // The map is delivered once it is ready, so completion is called later, from inside this
        // callback.
        mapView.getMapAsync { mapboxMap ->
            applyAnnotations(controller, layer, markers, completion, level, mapboxMap)
        }
    }

    /**
     * Ids come from the layer identifier: identifier "poi" gives "source_poi_ptr" and
     * "symbol_poi_ptr". A null layer targets the shared default pair, which this method never
     * creates. An existing layer has features appended to its source. A missing named layer is
     * created with its source, styled from the default selection layer.
     */
    private fun applyAnnotations(
        controller: MapAnnotationController,
        layer: PTRMapViewAnnotationLayer?,
        markers: List<PTRMapViewMarker>,
        completion: (Boolean, String) -> Unit,
        level: Level?,
        mapboxMap: MapLibreMap
    ) {
        try {
            val style = mapboxMap.style
            if (style == null) {
                completion(false, "map style not available")
                return
            }

            // get default layer
            val defaultLayer =
                PTRMapFragment.defaultLayerForSelection ?: run {
                    // The default selection layer supplies the styling for new layers. run is
                    // inline, so this return leaves applyAnnotations itself.
                    completion(false, "default layer not available")
                    return
                }
            val sourceId = if (layer != null) "source_${layer.identifier}_ptr" else "source_annotations_ptr"
            val layerId = if (layer != null) "symbol_${layer.identifier}_ptr" else "symbol_annotations_ptr"

            // If the symbol layer already exists, its source was added before, so features are
            // appended to the stored list and nothing is created.
            val sourceLayer = style.getLayer(layerId) as SymbolLayer?
            if (sourceLayer != null) {

                // get source
                val source = style.getSource(sourceId) as GeoJsonSource?
                if (source == null) {
                    completion(false, "source with id $sourceId is not available")
                    return
                }

                // Only the default path makes the default layer visible; named layers keep their
                // own visibility.
                if (layer == null) {
                    // set default layer visible
                    defaultLayer.setProperties(visibility(Property.VISIBLE))
                }

                // get or create features list
                val layerFeatureList = controller.featuresBySource.get(sourceId) ?: ArrayList()

                // update features list
                val mapFeatures = markers.map {
                    // Each marker records the symbol layer that holds it. A marker whose
                    // maplibreFeature is null still gets the id but adds nothing to the source.
                    it.layerInternalIdentifier = layerId
                    it.maplibreFeature
                }
                // Features are appended, not replaced. Adding the same marker twice gives two
                // features with the same fid, and a later removal by that fid deletes both.
                layerFeatureList.addAll(mapFeatures.filterNotNull())

                // update internal store
                controller.featuresBySource.put(sourceId, layerFeatureList)

                // update source
                source.setGeoJson(FeatureCollection.fromFeatures(layerFeatureList))
                // Reports the source id on success, as the create path does.
                completion(true, source.id)
            } else {

                // create source layer when the layer does not exist
                if (layer != null) {
                    // The layer is bound to sourceId before that source exists; the source is
                    // added after the layer.
                    val newLayer = SymbolLayer(layerId, sourceId)
                    // check if overlap is required

                    // if any annotation wants overlap, set true
                    val allowsOverlap = when {
                        // Any true wins; otherwise any explicit false; if all are null, null lets
                        // styleSymbolLayer take the default layer's setting. For example, [null,
                        // false, true] gives true and [null, false] gives false.
                        markers.any { it.shouldAllowOverlap == true } -> true
                        markers.any { it.shouldAllowOverlap == false } -> false
                        else -> null
                    }

                    // style symbol layer
                    val symbolLayer = controller.styleSymbolLayer(
                        style,
                        defaultLayer,
                        newLayer,
                        allowsOverlap,
                        layer.identifier,
                        layer.icon,
                        layer.color,
                        layer.text
                    )

                    // update current level if available
                    level?.let {
                        // Applied only when a level is given; with a null level the layer keeps
                        // its styled state.
                        symbolLayer.updateLevel(it)
                    }

                    // add new layer to map
                    style.addLayer(symbolLayer)

                    // get or create features list
                    val layerFeatureList = controller.featuresBySource.get(sourceId) ?: ArrayList()

                    // update features list
                    val mapFeatures = markers.map {
                        it.layerInternalIdentifier = layerId
                        it.maplibreFeature
                    }
                    layerFeatureList.addAll(mapFeatures.filterNotNull())

                    // update internal store
                    controller.featuresBySource.put(sourceId, layerFeatureList)

                    // create new source
                    style.addSource(
                        GeoJsonSource(
                            sourceId,
                            FeatureCollection.fromFeatures(layerFeatureList)
                        )
                    )
                    // The new source is built from the stored list, so it also holds any features
                    // already stored under this id.
                    completion(true, sourceId)
                } else {
                    // Named layers are built on demand, but a missing default layer is reported as
                    // a failure instead.
                    completion(false, "layer with id $layerId is not available")
                }
            }
        } catch (e: Exception) {
            // Any exception ends the add. It is logged and then reported through completion with
            // its message, or "exception" when the message is null.
            Plog.e("Error while adding annotation: " + e.localizedMessage)
            completion(false, e.message ?: "exception")
        }
    }

    /**
     * Layers whose source matches are removed first, so the source is no longer referenced when
     * removeSource runs. Failures in either step are only logged.
     */
    private fun removeLayerAndSource(style: Style, sourceId: String) {
        for (layer in style.layers) {
            if (PTRMapLayer.getLayerSourceId(layer) == sourceId && !style.removeLayer(layer)) {
                Plog.w("Unable remove layer: ${layer.id}")
            }
        }
        if (!style.removeSource(sourceId)) {
            Plog.w("Unable to remove source: $sourceId")
        }
    }

    /**
     * The manager is created only once the map is ready; markers added before that do not reach
     * the map.
     */
    fun initMarkerViewManager(mapView: MapView) {
        mapView.getMapAsync { mapboxMap ->
            createMarkerViewManager(this, mapView, mapboxMap)
        }
    }

    private fun createMarkerViewManager(
        controller: MapAnnotationController,
        mapView: MapView,
        mapboxMap: MapLibreMap
    ) {
        // Repeated calls keep the first manager instead of replacing it.
        if (controller.markerViewManager == null) {
            controller.markerViewManager = MarkerViewManager(mapView, mapboxMap)
        }
    }

    /**
     * Removing first means a re-added marker is not added twice to the manager, and its set entry
     * is replaced.
     */
    fun addMarker(ptrMarkerView: PTRMapMarker) {
        // if we already have a marker, remove it
        removeMarker(ptrMarkerView)

        // add it to map
        this.markerViewManager?.addMarker(ptrMarkerView.markerView)

        this.markers.add(ptrMarkerView)
    }

    /**
     * Sets mapLevel on every tracked marker; how each reacts is up to PTRMapMarker.
     */
    fun setLevel(level: Level) {
        this.markers.forEach {
            applyLevelToMarker(level, it)
        }
    }

    private fun applyLevelToMarker(it: Level, marker: PTRMapMarker) {
        marker.mapLevel = it
    }

    /**
     * Passes the new zoom to each tracked marker.
     */
    fun handleZoomChange(zoom: Double) {
        markers.forEach {
            applyZoomToMarker(zoom, it)
        }
    }

    private fun applyZoomToMarker(
        zoom: Double,
        marker: PTRMapMarker,
    ) {
        marker.handleZoomChange(zoom)
    }

    /**
     * Copies the parent layer's look onto the new layer. Icon properties are set only when
     * layerIcon is present, and the image is registered as "<layerId>-image". Overlap uses the
     * given value, or the parent's value when null. Text colour always comes from layerColor.
     */
    private fun styleSymbolLayer(
        style: Style,
        parentLayer: SymbolLayer,
        symbolLayer: SymbolLayer,
        allowsOverlap: Boolean?,
        layerId: String,
        layerIcon: Drawable?,
        layerColor: Int,
        layerText: String?
    ): SymbolLayer {
        layerIcon?.let {
            // An image already registered under this name, such as "poi-image", is reused rather
            // than replaced.
            if (style.getImage("$layerId-image") == null) {
                style.addImage("$layerId-image", it)
            }

            symbolLayer.setProperties(
                iconImage("$layerId-image"),
                parentLayer.getIconPadding(),
                parentLayer.getIconAnchor(),
                allowsOverlap?.let { allowsOverlapBool ->
                    iconAllowOverlap(allowsOverlapBool)
                } ?: run {
                    // With no overlap preference, the parent layer's icon overlap value is copied
                    // as it is.
                    parentLayer.iconAllowOverlap
                },
                parentLayer.iconOffset,
                parentLayer.iconOpacity,
                parentLayer.iconPitchAlignment,
                parentLayer.iconRotate,
                parentLayer.iconRotationAlignment,
                parentLayer.iconSize,
                parentLayer.iconTextFit,
                parentLayer.iconTextFitPadding,
                parentLayer.iconTranslate,
                parentLayer.iconTranslateAnchor,
                parentLayer.iconTranslate,
                parentLayer.iconKeepUpright
            )
        }

        // Text properties are set whether or not an icon was given.
        symbolLayer.setProperties(
            textAllowOverlap(allowsOverlap),
            allowsOverlap?.let {
                textAllowOverlap(it)
            } ?: run {
                parentLayer.textAllowOverlap
            },
            textColor(layerColor),
            parentLayer.textFont,
            parentLayer.textJustify,
            parentLayer.textLetterSpacing,
            parentLayer.textLineHeight,
            parentLayer.textTranslate,
            parentLayer.textTransform,
            parentLayer.textTranslateAnchor,
            parentLayer.textVariableAnchor,
            parentLayer.textWritingMode,
            if (layerText.isNullOrBlank()) {
                // With null or blank text, each feature shows its own "name" property; with text
                // such as "Gate", every feature shows that same literal.
                textField(Expression.get("name"))
            } else {
                textField(layerText)
            }
        )
        // Returns the same instance that was passed in, now styled.
        return symbolLayer
    }

    fun removeMarkers(
        mapView: MapView,
        ptrMapViewMarkers: List<PTRMapViewMarker>,
        retry: (() -> Unit)?
    ) {
        // retry is invoked after removal, or straight away when the style is missing.
        mapView.getMapAsync { mapboxMap ->
            removeMarkersFromMap(this, retry, ptrMapViewMarkers, mapboxMap)
        }
    }

    private fun removeMarkersFromMap(
        controller: MapAnnotationController,
        retry: (() -> Unit)?,
        ptrMapViewMarkers: List<PTRMapViewMarker>,
        mapboxMap: MapLibreMap
    ) {
        val style = mapboxMap.style
        if (style == null) {
            // With no style yet nothing is removed; retry lets the caller try again later.
            retry?.invoke()
            return
        }
        // The style changes are posted to the UI thread from inside the map callback.
        controller.executor.runOnUiThread {
            removeMarkersOnStyle(ptrMapViewMarkers, retry, controller, style)
        }
    }

    /**
     * Deletes every feature whose "fid" equals identifier from one source's list. If the source is
     * gone, the stored list is left untouched.
     */
    private fun removeFeaturesByIdentifier(
        style: Style,
        controller: MapAnnotationController,
        identifier: String,
        sourceId: String,
        featureList: ArrayList<Feature>
    ) {
        // get source
        val source = style.getSource(sourceId) as GeoJsonSource? ?: return
        // Set only when something was removed, so sources that never held this marker do not get
        // their GeoJSON rewritten.
        var hasChanged = false // keep track of feature removal

        // remove the feature
        featureList.removeAll { feature ->
            val featureIdentifier = feature.getProperty("fid").asString
            val remove = featureIdentifier == identifier
            if (remove) hasChanged = true
            remove
        }

        // if no change, leave, otherwise update source
        if (!hasChanged) return
        source.setGeoJson(FeatureCollection.fromFeatures(featureList))

        // remove layer if no more features
        if (featureList.isEmpty()) {
            // An emptied source is dropped from the store. Its layers and source are removed later
            // on the UI thread unless it is the default one, which stays with an empty collection.
            controller.scheduleLayerRemoval(style, sourceId)
            controller.featuresBySource.remove(sourceId)
        } else {
            controller.featuresBySource.put(sourceId, featureList)
        }
    }

    fun clearAnnotationLayers(mapView: MapView, retry: (() -> Unit)?) {
        mapView.getMapAsync { mapboxMap ->
            clearAnnotationsOnMap(this, retry, mapboxMap)
        }
    }

    private fun clearAnnotationsOnMap(
        controller: MapAnnotationController,
        retry: (() -> Unit)?,
        mapboxMap: MapLibreMap
    ) {
        // Unlike removeMarkers, a missing style returns without invoking retry.
        val style = mapboxMap.style ?: return // if style is not available, nothing to do.
        controller.executor.runOnUiThread {
            clearAnnotationsOnStyle(controller, retry, style)
        }
    }

    private fun clearAnnotationsOnStyle(
        controller: MapAnnotationController,
        retry: (() -> Unit)?,
        style: Style
    ) {
        // iterate over all sources
        controller.featuresBySource.forEach { sourceId, features ->
            removeEmptySource(style, controller, sourceId, features)
        }

        // clear features list
        controller.featuresBySource.clear()
        // Runs after every stored source has been emptied and the store cleared.
        retry?.invoke()
    }

    /**
     * The source is emptied first, so even the default source, which is never removed, shows
     * nothing afterwards.
     */
    private fun removeEmptySource(
        style: Style,
        controller: MapAnnotationController,
        sourceId: String,
        features: ArrayList<Feature>
    ) {
        val source = style.getSource(sourceId)
        if (source != null) {
            // remove features
            (source as GeoJsonSource).setGeoJson(FeatureCollection.fromFeatures(ArrayList()))
        }

        // remove source and layers if source not default
        controller.scheduleLayerRemoval(style, sourceId)
    }

    private fun scheduleLayerRemoval(style: Style, sourceId: String) {
        // The shared default source and its layer stay on the map; only per-layer sources are
        // removed.
        if (sourceId != "source_annotations_ptr") {
            this.executor.runOnUiThread {
                removeLayerAndSource(style, sourceId)
            }
        } else {
            Plog.i("Default layer and source for annotations cannot be removed")
        }
    }

    /**
     * Once the manager is null, a later initMarkerViewManager call can create a new one.
     */
    fun destroy() {
        markerViewManager?.onDestroy()
        markers.clear()
        markerViewManager = null
        featuresBySource.clear()
    }

    private fun removeMarkersOnStyle(
        ptrMapViewMarkers: List<PTRMapViewMarker>,
        retry: (() -> Unit)?,
        controller: MapAnnotationController,
        style: Style
    ) {
        // Every marker id is checked against every stored source: 2 markers and 3 sources give 6
        // removal calls.
        ptrMapViewMarkers.forEach { marker ->
            // identifier to remove
            val markerIdentifier = marker.id

            // iterate over all layers and remove features
            controller.featuresBySource.forEach { sourceId, featureList ->
                removeFeaturesByIdentifier(
                    style,
                    controller,
                    markerIdentifier,
                    sourceId,
                    featureList
                )
            }
        }
        retry?.invoke()
    }

    fun removeMarker(
        ptrMapMarker: PTRMapMarker
    ) {
        // Also safe to call for a marker never added: the set removal and the null-safe manager
        // call only act on what is present.
        markers.remove(ptrMapMarker)
        markerViewManager?.removeMarker(ptrMapMarker.markerView)
    }
}
