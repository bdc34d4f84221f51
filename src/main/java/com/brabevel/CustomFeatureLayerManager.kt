package com.brabevel

import com.brabevel.core.geojson.Feature
import com.brabevel.core.management.models.Level
import com.brabevel.core.map.models.PTRMapLayer
import com.brabevel.core.map.models.PTRMapSymbolLayer
import com.brabevel.core.map.models.error.ErrorCategory
import com.brabevel.core.map.models.error.ErrorCause
import com.brabevel.core.map.views.PTRMapFragment
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.util.internal.orElse

import java.util.UUID

import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.FeatureCollection

/**
 * Keeps the features drawn from the shared "source_custom_features_ptr" GeoJSON source. Every
 * layer added here reads from that one source, so each change rewrites the whole collection rather
 * than one layer's data.
 */
class CustomFeatureLayerManager {

    /**
     * Set membership follows Feature equality, so adding an already known feature only retags its
     * layer and never duplicates it.
     */
    private val features = mutableSetOf<Feature>()

    private fun refreshSource(source: GeoJsonSource) {
        // Features without a MapLibre counterpart are dropped rather than failing the update. An
        // empty set publishes an empty collection, which clears the source.
        val featuresToAdd = features.mapNotNull { it.maplibreFeature }
        source.setGeoJson(
            FeatureCollection.fromFeatures(featuresToAdd)
        )
    }

    /**
     * Adds a custom [layer] which serves for visualising a feature on the map.
     *
     * @param layer layer to be added on the map.
     * @param layerToInsertBelow optional identifier for a default layer to insert the custom layer below.
     * @param callback function to call after the operation is complete
     */
    fun addLayer(
        mapboxMap: MapLibreMap,
        level: Level?,
        layer: PTRMapLayer,
        layerToInsertBelow: String?,
        callback: ((Boolean, String) -> Unit)?
    ) {
        val style = mapboxMap.style
        if (style == null) {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
            callback?.invoke(false, ErrorCause.NoMaplibreStyle.description)
            return
        }
        // A second layer with the same internal identifier is rejected before the style is
        // touched.
        if (style.getLayer(layer.internalIdentifier) != null) {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.LayerAlreadyExists)
            callback?.invoke(false, ErrorCause.LayerAlreadyExists.description)
            return
        }
        // Without the shared source, the layer is not added.
        val source = style.getSource("source_custom_features_ptr")
            ?: run {
                Plog.w(ErrorCategory.MaplibreFailure, ErrorCause.NoSourceCustomFeatures)
                callback?.invoke(false, ErrorCause.NoSourceCustomFeatures.description)
                return
            }

        // The icon identifier is settled before getMapboxLayer runs, so the built layer and the
        // registered image agree on it.
        if (layer is PTRMapSymbolLayer) {
            layer.iconImage?.let { iconImage ->
                // A fresh identifier keeps the icon from clashing with the selection layer's icon
                if (
                    layer.iconImageIdentifier == (PTRMapFragment.defaultLayerForSelection
                        ?.iconImage?.value as? String) ||
                    layer.iconImageIdentifier.isBlank()
                ) {
                    layer.iconImageIdentifier = UUID.randomUUID().toString()
                }
                style.addImage(layer.iconImageIdentifier, iconImage)
            }.orElse {
                resetIconImageIdentifier(layer)
            }
        }

        val layerToAdd = layer.getMapboxLayer(source)

        // Placement order: below the named default layer, whose style id carries the "_ptr" suffix
        // ("x" becomes "x_ptr"); otherwise above the selection layer; otherwise on top of the
        // stack.
        layerToInsertBelow?.let {
            style.addLayerBelow(layerToAdd, "${it}_ptr")
        } ?: run {
            PTRMapFragment.defaultLayerForSelection?.let {
                style.addLayerAbove(layerToAdd, it.id)
            } ?: run {
                style.addLayer(layerToAdd)
            }
        }
        layer.updateLevel(level)
        callback?.invoke(true, "Layer ${layer.identifier} added successfully")
    }

    /**
     * Removes multiple [Feature]s from the map. "Mark My Car" features are left in place.
     *
     * @param features the [List<Feature>] to be removed.
     * @param callback the callback to be called after the operation is complete
     */
    fun removeFeatures(mapboxMap: MapLibreMap, features: List<Feature>, callback: ((Boolean, String) -> Unit)?) {
        val style = mapboxMap.style
        if (style == null) {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
            callback?.invoke(false, ErrorCause.NoMaplibreStyle.description)
            return
        }
        val source = style.getSource("source_custom_features_ptr") as GeoJsonSource?
        if (source == null) {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoSourceCustomFeatures)
            callback?.invoke(false, ErrorCause.NoSourceCustomFeatures.description)
            return
        }
        // Car features in the request are ignored, so they survive this call. The callback reports
        // success even when nothing matched.
        val unwantedFeatures = features
            .filter(::isNotCarFeature)
            .toSet()
        // The source is rewritten only when the set actually changed.
        val updated = this.features.removeAll(unwantedFeatures)
        if (updated) {
            refreshSource(source)
        }
        callback?.invoke(true, "Features removed")
    }

    private fun isNotCarFeature(it: Feature): Boolean = it.typeCode != "mark-my-car"

    /**
     * Add multiple [Feature]s to be displayed on the map.
     *
     * @param features the [List<Feature>] to be added.
     * @param layerIdentifier of the custom feature layer
     * @param callback the callback to be called after the operation is complete
     */
    fun addFeaturesToLayer(mapboxMap: MapLibreMap, features: List<Feature>, layerIdentifier: String, callback: ((Boolean, String) -> Unit)?) {
        val style = mapboxMap.style
        if (style == null) {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
            callback?.invoke(false, ErrorCause.NoMaplibreStyle.description)
            return
        }
        // Callers pass the public identifier, while the style and the feature tags use the
        // internal form.
        val layerInternalIdentifier = PTRMapLayer.getInternalIdentifier(layerIdentifier)
        if (style.getLayer(layerInternalIdentifier) == null) {
            val msg = "Layer with id $layerIdentifier does not exist"
            Plog.e(msg)
            callback?.invoke(false, msg)
            return
        }
        val source = style.getSource("source_custom_features_ptr") as GeoJsonSource?
        if (source == null) {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoSourceCustomFeatures)
            callback?.invoke(false, ErrorCause.NoSourceCustomFeatures.description)
            return
        }

        // Keeps only features that are new or being moved from another layer. A feature already
        // tagged with this layer is skipped. Despite its name, "indexes" holds those features, not
        // positions.
        val indexes = features.filter {
            val index = this@CustomFeatureLayerManager.features.indexOf(it)
            when {
                index < 0 -> {
                    it.layerInternalIdentifier = layerInternalIdentifier
                    this.features.add(it)
                    true
                }
                index >= 0 && this.features.elementAt(index).layerInternalIdentifier != layerInternalIdentifier -> {
                    this.features.elementAt(index).layerInternalIdentifier = layerInternalIdentifier
                    true
                }
                else -> false
            }
        }
        if (indexes.isNotEmpty()) {
            refreshSource(source)
        }
        callback?.let {
            // Reports false when every feature was already on this layer, even though nothing
            // failed.
            when (indexes.isNotEmpty()) {
                true -> it(true, "Features added")
                false -> it(false, "No new features added")
            }
        }

    }

    /**
     * Removes a custom layer from the map. The layer may be a layer use for visualising a feature.
     *
     * @param layerIdentifier the identifier of the layer to be removed.
     * @param callback the callback to be called after the operation is complete
     */
    fun removeLayer(mapboxMap: MapLibreMap, layerIdentifier: String, callback: ((Boolean, String) -> Unit)?) {
        try {
            val style = mapboxMap.style
            if (style == null) {
                Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
                callback?.invoke(false, ErrorCause.NoMaplibreStyle.description)
                return
            }
            val layerInternalIdentifier = PTRMapLayer.getInternalIdentifier(layerIdentifier)
            val source = style.getSource("source_custom_features_ptr") as GeoJsonSource? ?: return

            // An explicit iterator lets matching features be removed while the set is being
            // traversed.
            val iterator = features.iterator()
            while (iterator.hasNext()) {
                val feature = iterator.next()
                if (feature.layerInternalIdentifier == layerInternalIdentifier) iterator.remove()
            }
            // The source is refreshed even when no feature matched, and before the layer itself is
            // removed.
            refreshSource(source)

            if (style.removeLayer(layerInternalIdentifier)) {
                callback?.invoke(true, "Layer $layerIdentifier removed successfully")
            } else {
                val errorMessage = "Unable to remove layer: $layerIdentifier"
                Plog.w(errorMessage)
                callback?.invoke(false, errorMessage)
            }
        } catch (e: Exception) {
            // On this path the exception is only logged and the callback is not invoked.
            Plog.e("Error while removing layer: ${e.localizedMessage}")
        }
    }

    /**
     * Removes the list of "Mark My Car" features.
     *
     * @param features the "Mark My Car" [List<Feature>] to be removed
     * @param callback the callback to be called after the operation is complete
     */
    fun removeCarFeatures(mapboxMap: MapLibreMap, features: List<Feature>, callback: ((Boolean, String) -> Unit)?) {
        val style = mapboxMap.style
        if (style == null) {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
            callback?.invoke(false, ErrorCause.NoMaplibreStyle.description)
            return
        }

        val source = style.getSource("source_custom_features_ptr") as GeoJsonSource?
        if (source == null) {
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoSourceCustomFeatures)
            callback?.invoke(false, ErrorCause.NoSourceCustomFeatures.description)
            return
        }
        val unwantedFeatures = features
            .filter { it.typeCode == "mark-my-car" }
            .toSet()
        val updated = this.features.removeAll(unwantedFeatures)
        if (updated) {
            refreshSource(source)
        }
        callback?.invoke(true, "Car features removed")
    }

    /**
     * Removes all feature added from the map, except the "Mark My Car" features.
     *
     * @param callback the callback to be called after the operation is complete
     */
    fun removeAllFeatures(mapboxMap: MapLibreMap, callback: ((Boolean, String) -> Unit)?) {
        val style = mapboxMap.style
        if (style == null) {
            callback?.invoke(false, ErrorCause.NoMaplibreStyle.description)
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoMaplibreStyle)
            return
        }
        val source = style.getSource("source_custom_features_ptr") as GeoJsonSource?
        if (source == null) {
            callback?.invoke(false, ErrorCause.NoSourceCustomFeatures.description)
            Plog.e(ErrorCategory.MaplibreFailure, ErrorCause.NoSourceCustomFeatures)
            return
        }

        // Car features stay. The source is refreshed unconditionally.
        features.removeAll(::isNotCarFeature)
        refreshSource(source)
        callback?.invoke(true, "All features removed")
    }

    companion object {
        /**
         * Resets the iconImageIdentifier to the icon image of the default selection layer, or "" when there is none.
         */
        private fun resetIconImageIdentifier(layer: PTRMapLayer) {
            (layer as PTRMapSymbolLayer).apply {
                // The cast holds because this is only called from the symbol-layer branch of
                // addLayer. The value is "" when there is no selection layer or its icon value is
                // not a String.
                iconImageIdentifier = PTRMapFragment.defaultLayerForSelection
                    ?.iconImage?.value as? String ?: ""
            }
        }
    }

    /**
     * Returns the first feature with this id, or null when there is none.
     */
    internal fun findFeatureById(id: String): Feature? = features.find { it.id == id }
}
