package com.sellaren.ips.internal.obfuscated

/**
 * The features enabled in an SDK configuration, reported when a device session starts.
 */
data class FeatureSet(val features: Set<SdkFeature>)
