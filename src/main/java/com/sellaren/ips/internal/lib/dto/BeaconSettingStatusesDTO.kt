/*
 * Jackson-mapped set of four beacon setting statuses, each nullable and null by default; @JvmField
 * exposes them to Java as plain fields without getters or setters.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

internal data class BeaconSettingStatusesDTO(
    @JvmField @JsonProperty("iosWakeUpMessageStatus") var iosWakeUpMessageStatus: BeaconSettingStatusEnumDTO? = null,
    @JvmField @JsonProperty("ibeaconMessageStatus") var ibeaconMessageStatus: BeaconSettingStatusEnumDTO? = null,
    @JvmField @JsonProperty("rotatingIdStatus") var rotatingIdStatus: BeaconSettingStatusEnumDTO? = null,
    @JvmField @JsonProperty("nameMessageStatus") var nameMessageStatus: BeaconSettingStatusEnumDTO? = null
)
