package com.sellaren.ips.internal.obfuscated

import com.sellaren.ips.MapKey
import com.sellaren.ips.internal.lib.dto.StartDeviceSessionDTO.DeviceInfoDTO
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.UUID

/** The dispatcher the device session's network calls run on. */
internal fun backgroundDispatcher(): CoroutineDispatcher = Dispatchers.IO

/** The UUID this string spells, or null when it spells none. */
internal fun String.parseUUIDOrNull(): UUID? =
    try {
        UUID.fromString(this)
    } catch (e: IllegalArgumentException) {
        null
    }

/** The device part of a start-device-session request, from the reporter's state. */
internal fun createStartDeviceSessionRequest(
    deviceInfo: DeviceInfo,
    enabledFeatures: FeatureSet,
    loadedMapKeys: List<MapKey>,
    deviceOsVersion: String
): DeviceInfoDTO = DeviceInfoDTO(
    appType = deviceInfo.appType.value,
    enabledFeatures = enabledFeatures.features.map {
        when (it) {
            SdkFeature.ZoneDetection -> DeviceInfoDTO.FeatureTypeDTO.ZoneDetection
            SdkFeature.AndroidFallback -> DeviceInfoDTO.FeatureTypeDTO.NativeFallback
            SdkFeature.Wayfinding -> DeviceInfoDTO.FeatureTypeDTO.Wayfinding
        }
    }.toSet(),
    deviceId = deviceInfo.deviceId,
    deviceOs = deviceInfo.deviceOs.value,
    deviceOsVersion = deviceOsVersion,
    loadedMapKeys = loadedMapKeys.map { DeviceInfoDTO.MapKeyInfoDTO(it.value) }.toSet(),
    phoneManufacturer = deviceInfo.phoneManufacturer,
    phoneModel = deviceInfo.phoneModel,
    phoneProduct = deviceInfo.phoneProduct,
    sdkVersion = deviceInfo.phoneInfo.toString(),
)
