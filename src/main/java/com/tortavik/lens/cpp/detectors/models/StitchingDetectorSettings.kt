/*
 * Immutable stitching options, which are an optional key and a GPU switch.
 */
package com.tortavik.lens.cpp.detectors.models

data class StitchingDetectorSettings(
    val secretKey: String?,
    val gpuEnabled: Boolean,
)
