package com.sellaren.ips.internal.lib.dto

/**
 * The device OS sent with a zone session event.
 */
enum class DeviceOsDto {
    ANDROID,
    IOS,
}
