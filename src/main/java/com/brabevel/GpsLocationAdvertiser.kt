/*
 * Starts and stops fused-location updates that arrive by broadcast at GpsBroadcastReceiver, then
 * passes each received location on to this advertiser's listeners. startLocationUpdates checks the
 * while-in-use permission, maps the configured accuracy to a request priority, registers this
 * object with the receiver and then requests updates through a PendingIntent. stopLocationUpdates
 * unregisters from the receiver and cancels the updates with a PendingIntent built from the same
 * component, action and request code 0. The receiver hands over batches through
 * onGpsLocationsReceived.
 */
package com.brabevel

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority.PRIORITY_BALANCED_POWER_ACCURACY
import com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY
import com.google.android.gms.location.Priority.PRIORITY_LOW_POWER
import com.google.android.gms.location.Priority.PRIORITY_PASSIVE
import com.brabevel.core.management.PermissionManager
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.positioning.internal.gps.PTRGpsLocationProviderClient.Listener
import com.brabevel.core.receiver.GpsBroadcastReceiver
import com.brabevel.core.util.PTRAdvertiserImpl
import com.brabevel.core.util.internal.advertise

class GpsLocationAdvertiser(
    private val context: Context,
    private val permissionManager: PermissionManager
) : PTRAdvertiserImpl<Listener>(), GpsBroadcastReceiver.Listener {

    private val locationClient = LocationServices.getFusedLocationProviderClient(context)

    fun startLocationUpdates(params: GpsTrackingConfig) {
        if (!permissionManager.hasLocationPermissionWhileInUse) {
            Plog.e("Location permission is not granted. Won't start to listen to gps updates!")
            return
        }
        // HIGH and FINE, BALANCED and MEDIUM, and LOW, COARSE and LOWEST share a priority level,
        // and any other accuracy value falls back to passive priority.
        val priority: Int = when (params.accuracy) {
            GpsTrackingConfig.Accuracy.HIGH, GpsTrackingConfig.Accuracy.FINE -> PRIORITY_HIGH_ACCURACY
            GpsTrackingConfig.Accuracy.BALANCED, GpsTrackingConfig.Accuracy.MEDIUM -> PRIORITY_BALANCED_POWER_ACCURACY

            GpsTrackingConfig.Accuracy.LOW,
            GpsTrackingConfig.Accuracy.COARSE,
            GpsTrackingConfig.Accuracy.LOWEST -> PRIORITY_LOW_POWER
            else -> PRIORITY_PASSIVE
        }

        // The interval is given in seconds and the builder takes milliseconds, so an interval of 5
        // becomes 5000.
        val locationRequest = LocationRequest.Builder(
            priority,
            (params.intervalSeconds * 1000).toLong()
        ).build()
        // The listener is registered before updates are requested, so a broadcast that arrives
        // right away finds it in place.
        GpsBroadcastReceiver.addGpsListener(this)
        try {
            val intent = Intent(context, GpsBroadcastReceiver::class.java) // Explicit Intent
            intent.action = "com.brabevel.core.receiver.GpsBroadcastReceiver.action.PROCESS_UPDATES"
            // From Android 12 on, a PendingIntent must state whether it is mutable. It is made
            // mutable here so the location service can add the location results to the broadcast.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getBroadcast(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            } else {
                PendingIntent.getBroadcast(
                    context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            locationClient.requestLocationUpdates(locationRequest, pendingIntent)
        } catch (e: SecurityException) {
            Plog.e("Location permission is not granted. SDK will not get GPS location updates: $e")
        }
    }

    fun stopLocationUpdates() {
        GpsBroadcastReceiver.removeGpsListener(this)
        val intent = Intent(context, GpsBroadcastReceiver::class.java) // Explicit Intent
        intent.action = "com.brabevel.core.receiver.GpsBroadcastReceiver.action.PROCESS_UPDATES"
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        // Android matches PendingIntents by action, component and request code. This one equals
        // the intent used to request updates, so it cancels that registration.
        locationClient.removeLocationUpdates(pendingIntent)
    }

    override fun onGpsLocationsReceived(listOfGpsLocations: List<Location>) {
        for (location in listOfGpsLocations) {
            // Each location in a batch is advertised as its own callback, in the order the batch
            // holds them.
            advertise { listener: Listener -> listener.onGpsLocationReceived(location) }
        }
    }
}
