package com.sellaren.ips.internal.obfuscated

/**
 * The heading estimator fed with motion sensor data for a session: gyro and compass fused with
 * the session's settings; its declination is 0 until the estimator is given a base location.
 */
internal object HeadingEstimatorProvider {
    fun create(settings: AllSettings): HeadingEstimator = HeadingFromGyroAndCompass(0.0, settings)
}
