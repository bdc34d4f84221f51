package com.sellaren.ips.internal.obfuscated

/**
 * The optional features an SDK instance is configured with.
 */
enum class SdkFeature {
    ZoneDetection,
    AndroidFallback,
    Wayfinding,
}
