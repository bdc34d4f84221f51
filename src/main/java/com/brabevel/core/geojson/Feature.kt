package com.brabevel.core.geojson

import com.google.gson.Gson
import com.brabevel.LocationFactory
import com.brabevel.core.geometry.GeoPoint
import com.brabevel.core.geometry.Geometry
import com.brabevel.core.management.models.Level
import com.brabevel.core.positioning.model.BoundingBox
import com.brabevel.core.positioning.model.Location
import com.brabevel.core.positioning.model.LocationAware
import com.brabevel.core.util.CppSharedPtr
import java.util.UUID

/**
 * Feature is a GeoJSON Feature representation.
 */
open class Feature: LocationAware {

    /**
     * Null until layerInternalIdentifier is set with a non-null value on a feature that has
     * geometry.
     */
    private var _maplibreFeature: org.maplibre.geojson.Feature? = null

    /**
     * Feature id.
     */
    var id: String
        internal set

    /**
     * Feature external id.
     */
    val eid: String by lazy { loadEid(this, cppSharedPtr) }

    /**
     * Feature type code.
     */
    val typeCode: String by lazy { loadTypeCode(this, cppSharedPtr) }

    /**
     * Feature geometry.
     */
    val geometry: Geometry? by lazy { loadGeometry(this, cppSharedPtr) }

    /**
     * Feature bounding box.
     */
    val boundingBox: BoundingBox by lazy { loadBoundingBox(this, cppSharedPtr) }

    /**
     * Feature attributes.
     */
    val attributes: Map<String, Any> by lazy { loadAttributes(this, cppSharedPtr) }

    /**
     * Feature title.
     */
    val title: String by lazy { loadTitle(this, cppSharedPtr) }

    val extraData: Map<String, Any?> by lazy { loadExtraData(this, cppSharedPtr) }

    /**
     * Create a Feature from C++ shared pointer.
     */
    internal constructor(cppSharedPtr: CppSharedPtr) : super(cppSharedPtr) {
        // Fixed at construction. The geometry constructor passes a new random UUID, so identical
        // inputs still give distinct ids.
        id = getFid0(cppSharedPtr)
    }

    /**
     * Create a feature from geometry.
     *
     * @param geometry Feature's geometry; must be non null.
     * @param location Feature's location; must be non null.
     * @param externalIdentifier An external identifier; optional.
     * @param typeCode The type of the feature; optional; if not specified, "custom" type code
     *                  will be assigned to the feature.
     * @param attributes The feature's attributes; optional.
     */
    constructor(typeCode: String = "custom",
                externalIdentifier: String = "",
                geometry: Geometry,
                location: Location,
                attributes: Map<String, Any>? = null):
            this(createFeature0(UUID.randomUUID().toString(), typeCode, geometry.cppSharedPtr,
                    location.cppSharedPtr, externalIdentifier, attributes))

    /**
     * Create a Feature from a GeoJSON object.
     *
     * @param json The GeoJSON feature input.
     */
    constructor(json: String): this(createFeatureFromJson0(json).cppSharedPtr)

    /**
     * Get an attribute from its name.
     *
     * @param key Attribute name to retrieve.
     * @return Attribute value.
     */
    fun getAttribute(key: String): Any? {
        // Asks native code on each call instead of reading the cached attributes map.
        return getProperty0(cppSharedPtr, key)
    }

    /**
     * Helper method to quickly check if a feature is a car
     */
    fun isCar() = typeCode == "mark-my-car"

    /**
     * The native side decides equality on both pointers; anything that is not a Feature is
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Feature) {
            return isEqual0(this.cppSharedPtr, other.cppSharedPtr)
        }
        return false
    }

    /**
     * The hash comes from the native string form, while equals asks the native side directly.
     */
    override fun hashCode(): Int {
        return toString().hashCode()
    }

    /**
     * Get the GeoJSON representation of the feature.
     * @return GeoJSON object as String.
     */
    fun toJson(): String {
        return toJson0(cppSharedPtr)
    }

    /**
     * Return String representation of Feature object
     * NOTE: It is NOT a reliable source for resolving the location of the feature, so this should not be used
     * to have any feature related logic in the api users code.
     * @return String representation of Feature object
     */
    override fun toString(): String {
        return toString0(this.cppSharedPtr)
    }

    internal val maplibreFeature: org.maplibre.geojson.Feature?
        get() = _maplibreFeature

    /**
     * Gets and sets the custom layer identifier of the underlying maplibre feature, for internal use
     */
    internal var layerInternalIdentifier: String?
        get() = _maplibreFeature?.getStringProperty("customLayerId")
        set(value) {
            // Null is ignored: the existing layer id and maplibre feature stay as they are.
            if (value == null) return

            // Tags the current maplibre feature first. If geometry is null, the next step returns
            // early and this feature keeps the new id.
            _maplibreFeature?.addStringProperty("customLayerId", value)

            // Convert the geometry to a maplibre feature and copy the feature's properties onto it
            _maplibreFeature = geometry?.getMapboxFeature() ?: return

            _maplibreFeature?.addStringProperty("fid", id)
            _maplibreFeature?.addStringProperty("eid", eid)
            _maplibreFeature?.addStringProperty("typeCode", typeCode)
            _maplibreFeature?.addStringProperty("name", title)
            _maplibreFeature?.addNumberProperty("lvl", location.levelIndex)
            _maplibreFeature?.addNumberProperty("bid", location.buildingIdentifier)
            _maplibreFeature?.addNumberProperty("sid", location.siteIdentifier)
            // Set again because the freshly converted feature lacks the id added above.
            _maplibreFeature?.addStringProperty("customLayerId", value)

            val gson = Gson()
            // Added after the fixed keys, so an attribute named fid, name, lvl and so on replaces
            // that value. String, Long and Double stay typed; anything else, such as Int or
            // Boolean, goes through Gson as a JSON tree.
            attributes.forEach { (k, v) ->
                when (v) {
                    is String -> _maplibreFeature?.addStringProperty(k, v)
                    is Long -> _maplibreFeature?.addNumberProperty(k, v)
                    is Double -> _maplibreFeature?.addNumberProperty(k, v)
                    else -> _maplibreFeature?.addProperty(k, gson.toJsonTree(v))
                }
            }
        }

    /**
     * Copies id, type code, eid and attributes into a new native feature at the given level,
     * positioned at this feature's lat/lon. Without geometry, the point itself becomes the shape.
     */
    internal fun newFeaturePtrWithLevel(level: Level): CppSharedPtr {
        val point = GeoPoint(location.lat, location.lon)
        val ptr = LocationFactory.createLocationForLevel(point, level)
        val shapePtr = geometry?.cppSharedPtr ?: point.cppSharedPtr
        return Feature.createFeature0(id, typeCode, shapePtr, ptr, eid, attributes)
    }

    private external fun getFid0(thisPtr: CppSharedPtr): String
    private external fun getEid0(thisPtr: CppSharedPtr): String
    private external fun getTypeCode0(thisPtr: CppSharedPtr): String
    private external fun getGeometry0(thisPtr: CppSharedPtr): Geometry?
    private external fun getBoundingBox0(thisPtr: CppSharedPtr): BoundingBox
    private external fun getProperties0(cppSharedPtr: CppSharedPtr): HashMap<String, Any>
    private external fun getTitle0(cppSharedPtr: CppSharedPtr): String
    private external fun getExtraData0(cppSharedPtr: CppSharedPtr): Map<String, Any>
    private external fun getProperty0(cppSharedPtr: CppSharedPtr, key: String): Any?
    private external fun isEqual0(aSharedPtr: CppSharedPtr, bSharedPtr: CppSharedPtr): Boolean
    private external fun toJson0(cppSharedPtr: CppSharedPtr): String
    private external fun toString0(cppPoi: CppSharedPtr): String

    companion object {
        init {
            System.loadLibrary("multiplatform")
        }

        /**
         * These loaders back the lazy properties: each native value is fetched once, on first
         * access, then cached.
         */
        private fun loadAttributes(feature: Feature, cppSharedPtr: CppSharedPtr): HashMap<String, Any> {
            return feature.getProperties0(cppSharedPtr)
        }

        private fun loadBoundingBox(feature: Feature, cppSharedPtr: CppSharedPtr): BoundingBox {
            return feature.getBoundingBox0(cppSharedPtr)
        }

        private fun loadEid(feature: Feature, cppSharedPtr: CppSharedPtr): String {
            return feature.getEid0(cppSharedPtr)
        }

        private fun loadGeometry(feature: Feature, cppSharedPtr: CppSharedPtr): Geometry? {
            return feature.getGeometry0(cppSharedPtr)
        }

        private fun loadTitle(feature: Feature, cppSharedPtr: CppSharedPtr): String {
            return feature.getTitle0(cppSharedPtr)
        }

        private fun loadTypeCode(feature: Feature, cppSharedPtr: CppSharedPtr): String {
            return feature.getTypeCode0(cppSharedPtr)
        }

        private fun loadExtraData(feature: Feature, cppSharedPtr: CppSharedPtr): Map<String, Any> {
            return feature.getExtraData0(cppSharedPtr)
        }

        @JvmStatic
        internal external fun createFeature0(id: String,
                                            typeCode: String,
                                            geometryPtr: CppSharedPtr,
                                            locationPtr: CppSharedPtr,
                                            externalIdentifier: String,
                                            attributes: Map<String, Any?>?
        ): CppSharedPtr

        /**
         * The JSON constructor keeps only this result's pointer, so the new object wraps the same
         * native feature.
         */
        @JvmStatic
        private external fun createFeatureFromJson0(json: String): Feature
    }
}
