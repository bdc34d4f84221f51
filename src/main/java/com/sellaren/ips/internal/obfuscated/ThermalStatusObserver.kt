package com.sellaren.ips.internal.obfuscated

/**
 * Told of each change of the device's thermal status.
 */
interface ThermalStatusObserver {
    fun onThermalStatus(thermalStatus: ThermalStatus)
}
