package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A beacon identified by uuid, major and minor; missing fields keep the empty-string and 0
 * defaults.
 */
internal data class BeaconV1ObservationDTO(
    @JsonProperty("dataTime") override var dataTime: Long = 0,
    @JsonProperty("floorId") override var floorId: String? = null,
    @JsonProperty("applicationState") override var applicationState: String? = null,
    @JsonProperty("uuid") var uuid: String = "",
    @JsonProperty("major") var major: Int = 0,
    @JsonProperty("minor") var minor: Int = 0
) : BeaconObservationDTO()
