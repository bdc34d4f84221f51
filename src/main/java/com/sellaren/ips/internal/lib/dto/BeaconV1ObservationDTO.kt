/*
 * Jackson-mapped observation of one beacon, identified by uuid, major and minor. It passes null to
 * the BeaconObservationDTO constructor. Time, floor and application state live in private
 * constructor properties, which the overridden accessors read and write.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

internal data class BeaconV1ObservationDTO(
    @JsonProperty("dataTime") private var dataTime: Long = 0,
    @JsonProperty("floorId") private var floorId: String? = null,
    @JsonProperty("applicationState") private var applicationState: String? = null,
    @JsonProperty("uuid") var uuid: String = "",
    @JsonProperty("major") var major: Int = 0,
    @JsonProperty("minor") var minor: Int = 0
) : BeaconObservationDTO(null) {
    // The Java base declares these as abstract accessors, which a Kotlin property cannot override.
    override fun getDataTime() = dataTime
    /**
     * The setters write back to the constructor properties, so equals, hashCode and copy see the
     * updated values.
     */
    override fun setDataTime(dataTime: Long) { this.dataTime = dataTime }
    override fun getFloorId() = floorId
    override fun setFloorId(floorId: String?) { this.floorId = floorId }
    override fun getApplicationState() = applicationState
    override fun setApplicationState(applicationState: String?) { this.applicationState = applicationState }
}
