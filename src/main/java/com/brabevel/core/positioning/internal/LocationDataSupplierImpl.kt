/*
 * Forwards beacon scan results and platform location fixes to a native location data supplier held
 * by nativeRef; each call passes its data straight to a native function.
 */
package com.brabevel.core.positioning.internal

import android.location.Location
import com.brabevel.core.positioning.model.BeaconDevice
import com.brabevel.core.util.CppSharedPtr

/**
 * Feeds the core's location data supplier with beacon sightings and gps fixes.
 */
class LocationDataSupplierImpl internal constructor(private val nativeRef: CppSharedPtr) {

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }
    }

    fun onScanResult(beacons: List<BeaconDevice>) {
        onBeaconsReceived0(nativeRef, beacons.toTypedArray())
    }

    fun onLocationChanged(location: Location) {
        // Accuracy is in metres and time is the fix's UTC time in milliseconds, as
        // android.location.Location gives them.
        onGpsLocation0(nativeRef, location.latitude, location.longitude, location.accuracy, location.time)
    }

    private external fun onBeaconsReceived0(nativeRef: CppSharedPtr, beacons: Array<BeaconDevice>)

    private external fun onGpsLocation0(nativeRef: CppSharedPtr, latitude: Double, longitude: Double, accuracy: Float, timestamp: Long)
}
