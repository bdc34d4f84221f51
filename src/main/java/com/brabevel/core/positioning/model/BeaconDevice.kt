package com.brabevel.core.positioning.model

/**
 * One beacon advertisement as a scan reports it to the location data supplier.
 */
data class BeaconDevice(
    val address: String,
    val fingerprint: String,
    val uuid: String,
    val major: Int,
    val minor: Int,
    val rssi: Int
)
