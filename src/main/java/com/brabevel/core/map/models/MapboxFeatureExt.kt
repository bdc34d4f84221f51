/*
 * Classifies map features by exact comparison of their typeCode string property against fixed
 * codes; any other value reads false for all four checks.
 */
package com.brabevel.core.map.models

import org.maplibre.geojson.Feature

val Feature.isSiteOutline: Boolean
    get() = getStringProperty("typeCode") == "site-outline"

val Feature.isBuildingOutline: Boolean
    get() = getStringProperty("typeCode") == "building-outline"

val Feature.isCar: Boolean
    get() = getStringProperty("typeCode") == "mark-my-car"

val Feature.isQuickAccess: Boolean
    get() = getStringProperty("typeCode") == "quick-access"
