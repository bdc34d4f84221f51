package com.sellaren.ips.internal.obfuscated

/**
 * Takes device session messages to the reporter actor.
 */
interface DeviceSessionReporter {
    fun sendMessage(message: DeviceSessionEvent)
}
