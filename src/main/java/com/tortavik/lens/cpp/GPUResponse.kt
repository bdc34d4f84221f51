/*
 * Bundles a GPU support flag with the device model and two OpenCL description strings.
 */
package com.tortavik.lens.cpp

data class GPUResponse(
    val isGPUSupported: Boolean,
    val deviceModel: String,
    val openCLVersion: String,
    val openCLPlatformProfile: String
)
