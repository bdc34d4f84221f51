/*
 * Abstract base for beacon observations read and written by Jackson. The "type" property,
 * BEACON_V1 or BEACON_V2, selects the concrete subclass when reading and is written on output.
 * Subclasses supply the time, application state and floor accessors.
 */
package com.sellaren.ips.internal.lib.dto;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import kotlin.jvm.internal.DefaultConstructorMarker;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type"
)
@JsonSubTypes({@JsonSubTypes.Type(
        name = "BEACON_V1",
        value = BeaconV1ObservationDTO.class
), @JsonSubTypes.Type(
        name = "BEACON_V2",
        value = BeaconV2ObservationDTO.class
)})
public abstract class BeaconObservationDTO {
    public BeaconObservationDTO(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    // This constructor is private, so subclasses declared outside this class have to chain through
    // the marker constructor.
    private BeaconObservationDTO() {
    }

    public abstract void setDataTime(long dataTime);

    public abstract long getDataTime();

    public abstract void setApplicationState(String applicationState);

    public abstract String getApplicationState();

    public abstract void setFloorId(String floorId);

    public abstract String getFloorId();
}
