package com.sellaren.ips.internal.lib.dto

/**
 * The mode a beacon reports in its observation; a new beacon starts in STARTUP_TEST_MODE.
 */
enum class BeaconModeDTO {
    STARTUP_TEST_MODE,
    NORMAL_MODE,
}
