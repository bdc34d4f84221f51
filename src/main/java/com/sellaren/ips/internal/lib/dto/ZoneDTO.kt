/*
 * Describes one zone on a building floor as a circle, a rectangle or a polygon, in a form Jackson
 * reads from and writes to JSON. Jackson builds the subclass that the "type" value names through
 * its constructor, binding each parameter by its JsonProperty key. The ids and the active flag are
 * declared on the base class, so callers can read them without knowing the shape.
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import java.util.UUID

/**
 * The "type" field picks the subclass by the names below; a name not listed there cannot be read
 * into a ZoneDTO. The type deserializer takes "type" (visible = false): no subclass has that
 * property, and the mapper fails on unknown ones.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type",
        visible = false
)
/**
 * These names are also the "type" values written when a zone is serialized, so renaming one breaks
 * round-trips with JSON that uses the old name.
 */
@JsonSubTypes(
        JsonSubTypes.Type(value = ZoneDTO.Circle::class, name = "circle"),
        JsonSubTypes.Type(value = ZoneDTO.Rectangle::class, name = "rectangle"),
        JsonSubTypes.Type(value = ZoneDTO.Polygon::class, name = "polygon")
)
/**
 * Being sealed, all subclasses are the three below, so a when over a ZoneDTO can cover every shape
 * without an else branch.
 */
internal sealed class ZoneDTO {

    /**
     * This is the only nullable shared field, so it is the only one that may hold null.
     */
    abstract val externalId: String?
    abstract val buildingId: UUID
    /**
     * Unlike the other ids, floorId is plain text, so any string is accepted, while the UUID
     * fields need text in UUID form.
     */
    abstract val floorId: String
    abstract val sellarenId: UUID
    abstract val sliVersionId: UUID
    abstract val slnrVersionId: UUID
    abstract val isActive: Boolean

    /**
     * A center point plus a radius.
     */
    data class Circle(
            @JsonProperty("latitude") var latitude: Double,
            @JsonProperty("longitude") var longitude: Double,
            @JsonProperty("radius") var radius: Double,
            @JsonProperty("sellarenId") override var sellarenId: UUID,
            @JsonProperty("externalId") override var externalId: String?,
            @JsonProperty("buildingId") override var buildingId: UUID,
            @JsonProperty("floorId") override var floorId: String,
            @JsonProperty("sliVersionId") override var sliVersionId: UUID,
            @JsonProperty("slnrVersionId") override var slnrVersionId: UUID,
            @JsonProperty("isActive") override var isActive: Boolean
    ) : ZoneDTO()

    /**
     * Three points, each given as a latitude and longitude pair: a base point and two edge points.
     */
    data class Rectangle(
            @JsonProperty("baseLatitude") var baseLatitude: Double,
            @JsonProperty("baseLongitude") var baseLongitude: Double,
            @JsonProperty("edge1Latitude") var edge1Latitude: Double,
            @JsonProperty("edge1Longitude") var edge1Longitude: Double,
            @JsonProperty("edge2Latitude") var edge2Latitude: Double,
            @JsonProperty("edge2Longitude") var edge2Longitude: Double,
            @JsonProperty("sellarenId") override var sellarenId: UUID,
            @JsonProperty("externalId") override var externalId: String?,
            @JsonProperty("buildingId") override var buildingId: UUID,
            @JsonProperty("floorId") override var floorId: String,
            @JsonProperty("sliVersionId") override var sliVersionId: UUID,
            @JsonProperty("slnrVersionId") override var slnrVersionId: UUID,
            @JsonProperty("isActive") override var isActive: Boolean
    ) : ZoneDTO()

    /**
     * Coordinates is nullable and defaults to null, so code reading a Polygon must handle null as
     * well as an empty list.
     */
    data class Polygon(
            @JsonProperty("coordinates") var coordinates: List<CoordinateDTO>? = null,
            @JsonProperty("sellarenId") override var sellarenId: UUID,
            @JsonProperty("externalId") override var externalId: String?,
            @JsonProperty("buildingId") override var buildingId: UUID,
            @JsonProperty("floorId") override var floorId: String,
            @JsonProperty("sliVersionId") override var sliVersionId: UUID,
            @JsonProperty("slnrVersionId") override var slnrVersionId: UUID,
            @JsonProperty("isActive") override var isActive: Boolean
    ) : ZoneDTO()

}
