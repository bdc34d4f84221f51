/*
 * Request body for refreshing a device session: its id, current positioning, and device timestamps
 * for creation and sending.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

internal data class RefreshDeviceSessionDTO(
    @JsonProperty("deviceSessionId") val deviceSessionId: String,
    @JsonProperty("currentPositioning") val currentPositioning: PositioningDTO,
    @JsonProperty("createdDeviceTime") val createdDeviceTime : Long,
    @JsonProperty("sentDeviceTime") val sentDeviceTime : Long
)
