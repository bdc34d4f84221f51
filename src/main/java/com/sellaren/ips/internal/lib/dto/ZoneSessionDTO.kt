/*
 * Bundles ids, event type, source, OS, SDK version and a counter for one zone session event.
 */
package com.sellaren.ips.internal.lib.dto

import com.sellaren.ips.internal.obfuscated.LogSource

internal data class ZoneSessionDTO(
    val sellarenId: String,
    val sessionId: String,
    val eventType: SessionEventType,
    val appType: LogSource,
    val deviceOs: DeviceOsDto,
    val sdkVersion: String,
    val counter: Int,
)
