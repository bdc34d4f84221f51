package com.brabevel.core.management.models

/**
 * For configuration with license keys
 */

class LicenseKeyMap(val licenseKeyMap: Map<PointrEnvironment, String>)
