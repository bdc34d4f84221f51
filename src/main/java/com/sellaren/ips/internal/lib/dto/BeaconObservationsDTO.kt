/*
 * Jackson-mapped payload of session and device info, the device send time and a list of beacon
 * observations; every field is nullable and defaults to null.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

internal data class BeaconObservationsDTO(
    @JsonProperty("sessionInfo") var sessionInfo: SessionInfoDTO? = null,
    @JsonProperty("deviceInfo") var deviceInfo: DeviceInfoDTO? = null,
    @JsonProperty("sentDeviceTime") var sentDeviceTime: Long? = null,
    @JsonProperty("observations") var observations: List<BeaconObservationDTO>? = null
)
