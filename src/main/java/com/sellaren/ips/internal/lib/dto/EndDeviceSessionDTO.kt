/*
 * Immutable record of one device session: its current positioning plus created and sent times as
 * Long values, all required and non-null.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class EndDeviceSessionDTO(
    @JsonProperty("deviceSessionId")
    val deviceSessionId: String,
    @JsonProperty("currentPositioning")
    val currentPositioning: PositioningDTO,
    @JsonProperty("createdDeviceTime")
    val createdDeviceTime: Long,
    @JsonProperty("sentDeviceTime")
    val sentDeviceTime: Long
)
