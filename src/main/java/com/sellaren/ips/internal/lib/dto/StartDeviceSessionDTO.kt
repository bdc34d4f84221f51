/*
 * Describes the JSON body that opens a device session: a customer id, two device-side timestamps
 * and a nested block of device, app and map details, with each key named explicitly through
 * Jackson annotations.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty

internal data class StartDeviceSessionDTO(
    @JsonProperty("customerId")
    val customerId: String,

    @JsonProperty("deviceInfo")
    val deviceInfo: DeviceInfoDTO,

    @JsonProperty("sentDeviceTime")
    val sentDeviceTime: Long,

    @JsonProperty("createdDeviceTime")
    val createdDeviceTime: Long,
) {

    data class DeviceInfoDTO(

        @JsonProperty("appType")
        val appType: String,

        @JsonProperty("enabledFeatures")
        val enabledFeatures: Set<FeatureTypeDTO>,

        @JsonProperty("deviceId")
        val deviceId: String,

        @JsonProperty("deviceOs")
        val deviceOs: String,

        @JsonProperty("deviceOsVersion")
        val deviceOsVersion: String,

        @JsonProperty("loadedMapKeys")
        val loadedMapKeys: Set<MapKeyInfoDTO>,

        @JsonProperty("phoneManufacturer")
        val phoneManufacturer: String,

        @JsonProperty("phoneModel")
        val phoneModel: String,

        @JsonProperty("phoneProduct")
        val phoneProduct: String,

        @JsonProperty("sdkVersion")
        val sdkVersion: String,
    ) {
        /**
         * As a data class, two entries with the same mapKey are equal, so loadedMapKeys holds each
         * key at most once.
         */
        data class MapKeyInfoDTO(

            @JsonProperty("mapKey")
            val mapKey: String,
        )

        /**
         * Jackson writes enum constants by their names by default, so renaming one changes the
         * value sent on the wire.
         */
        enum class FeatureTypeDTO {
            ZoneDetection,
            NativeFallback,
            Wayfinding,
        }
    }
}
