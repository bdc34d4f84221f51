/*
 * Picks the positioning state from the JSON "type" property: "Unknown", "Native" or "IPS".
 */
package com.sellaren.ips.internal.lib.dto

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import java.util.UUID

@JsonSubTypes(
    JsonSubTypes.Type(PositioningDTO.Unknown::class, name="Unknown"),
    JsonSubTypes.Type(PositioningDTO.NativePosition::class, name="Native"),
    JsonSubTypes.Type(PositioningDTO.IPSPosition::class, name="IPS")
)
/**
 * For example, {"type":"IPS","buildingId":…,"slnrVersionId":…} becomes IPSPosition, and only that
 * subtype carries fields.
 */
@JsonTypeInfo(use=JsonTypeInfo.Id.NAME, include=JsonTypeInfo.As.PROPERTY, property="type")
sealed class PositioningDTO {
    object Unknown : PositioningDTO()
    object NativePosition : PositioningDTO()
    data class IPSPosition(
        @JsonProperty("buildingId") val buildingId: UUID,
        @JsonProperty("slnrVersionId") val slnrVersionId: UUID) : PositioningDTO()
}
