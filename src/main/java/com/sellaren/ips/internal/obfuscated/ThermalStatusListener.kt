package com.sellaren.ips.internal.obfuscated

/**
 * Watches the device's thermal status between start and stop.
 */
interface ThermalStatusListener : Startable
