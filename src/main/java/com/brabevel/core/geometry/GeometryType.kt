/*
 * Geometry kinds reported by native code through Geometry.type.
 */
package com.brabevel.core.geometry

enum class GeometryType {
    Point, Polygon, MultiPolygon, Circle, LineString, MultiPoint, MultiLineString, GeometryCollection
}
