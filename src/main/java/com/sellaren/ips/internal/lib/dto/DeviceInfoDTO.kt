/*
 * Describes the sending device and app as seven Jackson-mapped strings, each defaulting to empty
 * rather than null, so a no-argument instance has every field set to "".
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class DeviceInfoDTO(
    @JsonProperty("product")
    var product: String = "",

    @JsonProperty("systemInfo")
    var systemInfo: String = "",

    @JsonProperty("sdkVersion")
    var sdkVersion: String = "",

    @JsonProperty("phoneModel")
    var phoneModel: String = "",

    @JsonProperty("manufacturer")
    var manufacturer: String = "",

    @JsonProperty("appType")
    var appType: String = "",

    @JsonProperty("deviceOs")
    var deviceOs: String = ""
)
