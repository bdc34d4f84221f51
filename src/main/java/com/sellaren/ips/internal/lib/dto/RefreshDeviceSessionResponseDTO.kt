/*
 * Reply carrying a flag for logging location and an integer location update interval.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

internal data class RefreshDeviceSessionResponseDTO(
    @JsonProperty("logLocation") val logLocation: Boolean,
    @JsonProperty("locUpdateInterval") val locUpdateInterval: Int
)
