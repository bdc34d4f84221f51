package com.sellaren.ips.internal.obfuscated

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Whether the app may scan for beacons: fine location always (beacon results are location data),
 * and BLUETOOTH_SCAN from Android 12 on.
 */
internal fun Context.hasRequiredPermissions(): Boolean {
    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        return false
    }
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
        checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
}
