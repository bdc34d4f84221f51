package com.sellaren.ips.internal.lib.dto

/**
 * A zone session event: the device entered the zone, is still inside, or exited.
 */
enum class SessionEventType {
    Entered,
    StillInside,
    Exited,
}
