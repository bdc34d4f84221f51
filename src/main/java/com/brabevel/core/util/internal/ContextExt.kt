/*
 * Helpers for localized POI names, typed system services, power state and feature checks.
 */
package com.brabevel.core.util.internal

import android.content.Context
import android.os.PowerManager

import com.brabevel.core.poi.models.Poi

import java.util.Locale

/**
 * Reads the attribute named by the current locale, e.g. "name_en_US" for en_US, falling back to
 * poi.name when that key is absent or its value is not a String.
 */
fun getLocalizedPoiName(poi: Poi): String? {
    val localizedPoiNameAttributeKey = getLocalizedPoiNameAttributeKey()

    return if (poi.attributes.containsKey(localizedPoiNameAttributeKey)) {
        poi.attributes[localizedPoiNameAttributeKey] as? String ?: poi.name
    } else {
        poi.name
    }
}

fun getLocalizedPoiNameAttributeKey(): String = "name_" + Locale.getDefault()

inline fun <reified T> Context.getService(serviceName: String): T =
    getSystemService(serviceName) as T

fun Context.isScreenInteractive(): Boolean =
    getService<PowerManager>(Context.POWER_SERVICE).isInteractive

fun Context.missingSystemFeature(name: String) = packageManager.hasSystemFeature(name).not()
