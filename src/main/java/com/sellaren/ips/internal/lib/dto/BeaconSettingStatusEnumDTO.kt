package com.sellaren.ips.internal.lib.dto

/**
 * Whether one of a beacon's message settings is on.
 */
enum class BeaconSettingStatusEnumDTO {
    ENABLED,
    DISABLED,
    UNKNOWN,
}
