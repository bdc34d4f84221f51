package com.sellaren.ips.internal.lib.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A point on a floor: latitude, longitude and the floor number.
 */
public class SLCoordinate3DDTO {
    @JsonProperty("latitude")
    public double latitude;
    @JsonProperty("longitude")
    public double longitude;
    @JsonProperty("slFloorNr")
    public int slFloorNr;
}
