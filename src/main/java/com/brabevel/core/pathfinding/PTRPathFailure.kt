/*
 * Enumerates reasons a path could not be produced, each with a display string, and maps each
 * reason to a PTRError value; instance looks a reason up by its string.
 */
package com.brabevel.core.pathfinding

import com.brabevel.core.map.models.PTRError

enum class PTRPathFailure(val type: String) {
    NoLocation("No GPS or BLE off"),
    NoLocationPermission("Location permission off"),
    NoLocationServices("Location services off"),
    NoBluetoothPermission("BLE permission off"),
    NoBluetooth("No GPS or BLE off"),
    NoPath("No path available");

    val ptrError: PTRError
        get() = when (this) {
            NoLocation -> PTRError.NoLocation
            NoBluetooth -> PTRError.NoBluetooth
            NoLocationPermission -> PTRError.NoLocationPermission
            NoLocationServices -> PTRError.NoLocationServices
            NoBluetoothPermission -> PTRError.NoBluetoothPermission
            else -> PTRError.NoPath
        }

    companion object {
        /**
         * NoLocation and NoBluetooth share one string, so instance("No GPS or BLE off") always
         * returns NoLocation, the earlier constant in declaration order.
         */
        fun instance(type: String): PTRPathFailure? = values().firstOrNull { it.type == type }
    }
}
