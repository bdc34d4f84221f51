package com.sellaren.ips.internal.obfuscated

/**
 * Watches for beacon advertisements while positioning is eased off; listeners are told when
 * beacons are seen. If none is seen within the timeout, sensors may be turned off.
 */
interface Scanner {
    val timeoutSeconds: Double

    fun start()

    fun stop()

    fun addListener(listener: Executable): Disposable

    fun removeListener(listener: Executable)
}
