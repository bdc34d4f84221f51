/*
 * Asks the Play services settings client whether the device location settings satisfy a
 * high-accuracy request, and reports the outcome through one callback. The callback gets null on
 * success and the exception otherwise. The second function opens this app's page in the system
 * settings.
 */
package com.brabevel.core.util.extensions

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.provider.Settings

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.brabevel.core.nativecore.wrappers.Plog

internal fun Activity.ptrHandleLocationRequest(callBack: (Exception?) -> Unit) {
    // The builder argument is the request interval in milliseconds.
    val request = LocationRequest.Builder(100000)
        .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
        .build()

    val builder = LocationSettingsRequest.Builder().addLocationRequest(request)
    val client = LocationServices.getSettingsClient(this)
    val onSuccess: (LocationSettingsResponse) -> Unit = { callBack.invoke(null) }
    val task = client.checkLocationSettings(builder.build())

    // Passing the activity scopes both listeners to it, so Play services removes them when the
    // activity stops.
    task.addOnSuccessListener(this) { onSuccess(it) }
        .addOnFailureListener(this) { ex ->
            if (ex is ResolvableApiException) {
                try {
                    callBack.invoke(ex)
                } catch (ex2: IntentSender.SendIntentException) {
                    Plog.w(ex2.localizedMessage)
                }
            } else {
                callBack.invoke(ex)
            }
        }
}
internal fun Activity.ptrOpenLocationSettings() {
    val i = Intent()
    i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    // A package URI carrying this app's package name makes the intent open this app's details
    // page.
    val uri = Uri.fromParts("package", packageName, null)
    i.data = uri
    startActivity(i)
}
