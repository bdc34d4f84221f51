// MapLibre's markerview plugin (org.maplibre.android.plugins.markerview), which no registry serves
// here: the members the SDK calls, written from its callers.
package org.maplibre.android.plugins.markerview

import android.view.ViewGroup
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView

/**
 * Keeps [MarkerView]s on a map view: each marker's view is added over the map and moved to its
 * position's screen point whenever the camera moves.
 */
class MarkerViewManager(private val mapView: MapView, private val map: MapLibreMap) {
    private val markers = ArrayList<MarkerView>()
    private var destroyed = false
    private val cameraListener = MapLibreMap.OnCameraMoveListener { markers.forEach { update(it) } }

    init {
        map.addOnCameraMoveListener(cameraListener)
    }

    fun addMarker(markerView: MarkerView) {
        if (destroyed || markers.contains(markerView)) return
        markers.add(markerView)
        markerView.manager = this
        (markerView.view.parent as? ViewGroup)?.removeView(markerView.view)
        mapView.addView(markerView.view)
        markerView.view.post { update(markerView) }
    }

    fun removeMarker(markerView: MarkerView) {
        if (!markers.remove(markerView)) return
        markerView.manager = null
        mapView.removeView(markerView.view)
    }

    fun onDestroy() {
        markers.toList().forEach { removeMarker(it) }
        map.removeOnCameraMoveListener(cameraListener)
        destroyed = true
    }

    internal fun update(markerView: MarkerView) {
        val point = map.projection.toScreenLocation(markerView.latLng)
        val view = markerView.view
        view.x = point.x - view.measuredWidth / 2f
        view.y = point.y - view.measuredHeight
    }
}
