// MapLibre's markerview plugin (org.maplibre.android.plugins.markerview), which no registry serves
// here: the members the SDK calls, written from its callers.
package org.maplibre.android.plugins.markerview

import android.view.View
import org.maplibre.android.geometry.LatLng

/**
 * An Android view pinned to a geographical position on the map: its bottom centre stands on the
 * position and follows it as the camera moves.
 */
class MarkerView(latLng: LatLng, val view: View) {
    var latLng: LatLng = latLng
        private set

    internal var manager: MarkerViewManager? = null

    fun setLatLng(latLng: LatLng) {
        this.latLng = latLng
        manager?.update(this)
    }
}
