package com.sellaren.ips.internal.obfuscated

/**
 * The gyroscope bias (rad/s about each axis) that is taken off uncalibrated gyroscope samples.
 */
interface BiasUncalibratedGyro {
    val x: Double
    val y: Double
    val z: Double
}
