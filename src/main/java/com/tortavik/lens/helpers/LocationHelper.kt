/*
 * Reads the device's last known location through the Google Play fused location client, gated by
 * the app's location setting and runtime permissions. setUpLocationServices must run first to
 * create the client. checkLocation then asks the client asynchronously, caches any location found
 * and reports through its callback whether one was obtained. getLocation returns that cached
 * value, so it stays null until a check succeeds and keeps the previous fix when a later check
 * fails.
 */
package com.tortavik.lens.helpers

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

/**
 * This helper tries to acquire the users location, in case location services are turned on. This
 * helper only retrieves the last location detected by Google Play, so the location may be outdated.
 */
class LocationHelper(private val context: Context) {
    /**
     * Set only by a successful checkLocation; a failed check leaves the earlier value in place.
     */
    private var lastLocation: Location? = null
    private var fusedClient: FusedLocationProviderClient? = null
    /**
     * A value of 1 makes hasLocationPermission fail and 2 makes checkLocation fail; any other
     * value leaves the system permission checks in charge.
     */
    private var permissionState = 0

    /**
     * Needs both coarse and fine permission granted, stricter than checkLocation, which accepts
     * either one; the result is logged before it is returned.
     */
    private fun hasLocationPermission() = LOCATION_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED &&
        permissionState != 1
    }.apply {
        if (this) LensLogger.debug("LocationHelper", "Location permission enabled")
        else LensLogger.debug("LocationHelper", "Location permission disabled")
    }

    @SuppressLint("MissingPermission")
    fun checkLocation(callback: (Boolean) -> Unit) {
        if (!TortavikLensHelper.settings.locationServicesIsOn) {
            callback(false)
            return
        }
        if ((ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) ||
                permissionState == 2) {
            LensLogger.debug("LocationHelper", "Location permission disabled")
            callback(false)
            return
        }
        // Null when setUpLocationServices was not called, or when its setting or permission test
        // failed.
        if (fusedClient == null) {
            callback(false)
            return
        }
        fusedClient?.lastLocation?.addOnCompleteListener { task: Task<Location?> ->
            if (task.isSuccessful && task.result != null) {
                lastLocation = task.result as Location
                LensLogger.debug("LocationHelper", "Latitude ${(task.result as Location).latitude}")
                LensLogger.debug("LocationHelper", "Longitude ${(task.result as Location).longitude}")
                callback(true)
            } else {
                callback(false)
                LensLogger.debug("LocationHelper", "Failed to get location.")
            }
        }
    }

    fun getLocation() = lastLocation

    fun setUpLocationServices() {
        if (TortavikLensHelper.settings.locationServicesIsOn && hasLocationPermission()) {
            fusedClient = LocationServices.getFusedLocationProviderClient(context)
        }
    }

    companion object {
        private val LOCATION_PERMISSIONS = arrayOf(
            ACCESS_COARSE_LOCATION,
            ACCESS_FINE_LOCATION
        )
    }
}
