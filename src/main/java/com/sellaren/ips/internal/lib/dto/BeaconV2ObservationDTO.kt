/*
 * Carries one beacon's reported state as a Jackson-mapped data class that extends the shared
 * BeaconObservationDTO base, passing null to its constructor. Time, floor and application state
 * live in private constructor properties, so callers reach them only through the overridden getter
 * and setter pairs, which lets code typed as the base read and write them.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every parameter has a default, so an instance can be built with no arguments: dataTime 0,
 * sellarenBeaconId empty, mode STARTUP_TEST_MODE and the rest null.
 */
internal data class BeaconV2ObservationDTO(
    @JsonProperty("dataTime")
    private var dataTime: Long = 0L,

    @JsonProperty("floorId")
    private var floorId: String? = null,

    @JsonProperty("applicationState")
    private var applicationState: String? = null,

    @JsonProperty("sellarenBeaconId")
    var sellarenBeaconId: String = "",

    @JsonProperty("mode")
    var mode: BeaconModeDTO = BeaconModeDTO.STARTUP_TEST_MODE,

    @JsonProperty("firmwareVersion")
    var firmwareVersion: Int? = null,

    @JsonProperty("settings")
    var settings: BeaconSettingStatusesDTO? = null,

    @JsonProperty("temperature")
    var temperature: Double? = null,

    @JsonProperty("voltage")
    var voltage: Double? = null,

    @JsonProperty("advIntervalSeconds")
    var advIntervalSeconds: Double? = null,

    @JsonProperty("txPower")
    var txPower: String? = null

) : BeaconObservationDTO(null) {
    // The Java base declares these as abstract accessors, which a Kotlin property cannot override.
    override fun getDataTime() = dataTime
    override fun setDataTime(dataTime: Long) { this.dataTime = dataTime }
    override fun getFloorId() = floorId
    override fun setFloorId(floorId: String?) { this.floorId = floorId }
    override fun getApplicationState() = applicationState
    override fun setApplicationState(applicationState: String?) { this.applicationState = applicationState }
}
