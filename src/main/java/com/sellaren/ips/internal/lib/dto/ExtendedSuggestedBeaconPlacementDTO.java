/*
 * A suggested placement plus the two version-id strings that accompany it in JSON.
 */
package com.sellaren.ips.internal.lib.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ExtendedSuggestedBeaconPlacementDTO extends SuggestedBeaconPlacementDTO {
    @JsonProperty("sliVersionId")
    public String sliVersionId;
    @JsonProperty("slnrVersionId")
    public String slnrVersionId;

}
