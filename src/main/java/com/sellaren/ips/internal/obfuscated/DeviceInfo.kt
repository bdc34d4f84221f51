package com.sellaren.ips.internal.obfuscated

/**
 * The device and SDK a session runs on, as reported to the SDK service: the stored device id, the
 * SDK version, the phone's build values, the app type and the OS.
 */
internal data class DeviceInfo(
    val deviceId: String,
    val phoneInfo: Version,
    val phoneManufacturer: String,
    val phoneModel: String,
    val phoneProduct: String,
    val phoneFingerprint: String,
    val appType: LogSource,
    val deviceOs: DevicePlatform,
)
