package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property has a default, so a no-argument instance can be built and then filled through the
 * var setters. If mode is absent it stays STARTUP_TEST_MODE, and the optional readings stay null.
 */
data class BeaconV2ObservationDTO(
    @JsonProperty("dataTime")
    override var dataTime: Long = 0L,

    @JsonProperty("floorId")
    override var floorId: String? = null,

    @JsonProperty("applicationState")
    override var applicationState: String? = null,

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

) : BeaconObservationDTO()
