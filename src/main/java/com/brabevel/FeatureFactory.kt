/*
 * Builds a marker feature backed by native memory. Each call gets a fresh random UUID as its id
 * and the fixed type "marker", and the returned native pointer is wrapped in a Feature.
 */
package com.brabevel

import com.brabevel.core.geojson.Feature
import com.brabevel.core.util.CppSharedPtr
import java.util.UUID

object FeatureFactory {
    @JvmStatic
    fun createMarkerFeature(geometryPtr: CppSharedPtr, locationPtr: CppSharedPtr, eid: String, properties: Map<String, Any?>?): Feature {
        val id: String = UUID.randomUUID().toString()
        val type = "marker"
        val ptr: CppSharedPtr = Feature.createFeature0(id, type, geometryPtr, locationPtr, eid, properties)
        return Feature(ptr)
    }
}
