/*
 * Turns a JSON string into PointrServiceParams with that class's shared Gson instance, logging an
 * error and returning null when Gson raises JsonParseException.
 */
package com.brabevel

import com.google.gson.JsonParseException
import com.brabevel.core.nativecore.wrappers.Plog
import com.brabevel.core.service.PointrServiceParams

internal object ServiceParamsParser {
    fun deserialize(serializedParams: String): PointrServiceParams? {
        return try {
            PointrServiceParams.gson.fromJson(serializedParams, PointrServiceParams::class.java)
        } catch (e: JsonParseException) {
            Plog.e("Failed to deserialize ${PointrServiceParams::class.java}")
            null
        }
    }
}
