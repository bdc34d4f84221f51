package com.sellaren.ips.internal.obfuscated

/**
 * Power mode of the sensors and scanning: high performance while an attachment asks for it, power
 * save otherwise.
 */
enum class PerformanceMode {
    HIGH_PERFORMANCE,
    POWER_SAVE,
}
