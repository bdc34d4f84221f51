package com.brabevel.core.map.helpers

import androidx.annotation.Size
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdate
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap

/**
 * Defines a camera update argument.
 */
//noinspection UnusedDeclaration
class PTRCameraUpdate
/**
 * Creates a new CameraPositionUpdate with full parameters such as: bearing, target, tilt, zoom, padding
 *
 * @param bearing the camera bearing
 * @param target  the camera target
 * @param tilt    the camera tilt
 * @param zoom    the camera zoom
 * @param padding the camera padding: tl-left, tl-top, br-right, br-bottom
 */
    (
    var bearing: Double = -1.0,
    var target: LatLng? = null,
    var tilt: Double = -1.0,
    var zoom: Double = -1.0,
    @Size(4) var padding: DoubleArray? = null
) : CameraUpdate {

    //
    // Object methods
    //
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Compares exact classes, so a subclass instance never equals this one.
        if (other == null || PTRCameraUpdate::class.java != other.javaClass) {
            return false
        }

        val that = other as PTRCameraUpdate
        // Two null paddings count as equal. NaN fields never compare equal.
        return that.bearing == bearing && that.tilt == tilt && that.zoom == zoom
                && (if (target != null) target == that.target else that.target == null)
                && padding.contentEquals(that.padding)
    }

    override fun hashCode(): Int {
        // Folds the high and low 32 bits of each double into an int, the same way Double.hashCode
        // does.
        var temp: Long = java.lang.Double.doubleToLongBits(bearing)
        var result = (temp xor (temp ushr 32)).toInt()
        result = 31 * result + (target?.hashCode() ?: 0)
        temp = java.lang.Double.doubleToLongBits(tilt)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        temp = java.lang.Double.doubleToLongBits(zoom)
        result = 31 * result + (temp xor (temp ushr 32)).toInt()
        result = 31 * result + java.util.Arrays.hashCode(padding)
        return result
    }

    override fun toString(): String {
        val dimensionsStr = java.util.Arrays.toString(padding)
        return "CameraPositionUpdate{" +
                "bearing=" + bearing +
                ", target=" + target +
                ", tilt=" + tilt +
                ", zoom=" + zoom +
                ", padding=" + dimensionsStr +
                '}'.toString()
    }

    /**
     * The CameraPostition for the update
     *
     * @param maplibreMap MapLibreMap reference
     * @return CameraPosition out
     */
    override fun getCameraPosition(maplibreMap: MapLibreMap): CameraPosition? {
        val cameraPositionBuilder = CameraPosition.Builder()
        // With no target set, the map's current target is kept.
        target?.let { cameraPositionBuilder.target(it) }
            ?: cameraPositionBuilder.target(maplibreMap.cameraPosition.target)
        // A negative bearing, including the -1 default, leaves bearing unset on the builder.
        if (bearing >= 0) {
            cameraPositionBuilder.bearing(bearing)
        }
        // Values outside 0..60, such as the -1 default or 75, leave tilt unset.
        if (tilt in 0.0..60.0) {
            cameraPositionBuilder.tilt(tilt)
        }
        // Only zooms within 0..25.5 inclusive are applied; anything else leaves zoom unset.
        if (zoom in 0.0..25.5) {
            cameraPositionBuilder.zoom(zoom)
        }
        // Order is left, top, right, bottom.
        padding?.let { cameraPositionBuilder.padding(it) }
        return cameraPositionBuilder.build()
    }
}
