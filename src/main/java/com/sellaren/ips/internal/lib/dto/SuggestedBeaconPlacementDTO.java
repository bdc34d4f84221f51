package com.sellaren.ips.internal.lib.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A proposed beacon spot. serverUpdateTime reads as zero when missing from the JSON.
 */
public class SuggestedBeaconPlacementDTO {

    @JsonProperty("suggestedPlacementId")
    public String suggestedPlacementId;
    @JsonProperty("location")
    public SLCoordinate3DDTO location;
    @JsonProperty("serverUpdateTime")
    public long serverUpdateTime;

}
