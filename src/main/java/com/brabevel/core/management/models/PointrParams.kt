package com.brabevel.core.management.models

import com.brabevel.core.util.JniAccess

/**
 * Parameters passed to native code to create the core object
 */
@JniAccess(method = ["Java_com_brabevel_core_management_Pointr_createCppPointrObject0"], source = ["PointrBase.cpp"]) class PointrParams(
        val caBundlePath: String,
        val environment: PointrEnvironment,
        val internalFilesPath: String,
        val versionName: String,
        val deviceModel: String,
        val oS: String,
        val osVersion: String,
        val manufacturer: String,
        val deviceId: String,
        val country: String,
        val environmentLicenseKeyMap: Map<PointrEnvironment, String>,
        val baseUrl: String,
        val clientIntIdentifier: String,
        val preferredLanguage: String,
        val deepLinkToken: String,
        val appId: String)
