/*
 * Jackson data holder for one map's beacon set: installed, estimated and suggested placements with
 * their extended fields, plus the map id, creation time and format version.
 */
package com.sellaren.ips.internal.lib.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ExtendedAllBeaconsDTO {
    @JsonProperty("installedBeacons")
    public List<ExtendedBeaconPlacementDTO> installedBeacons;
    @JsonProperty("mapId")
    public String mapId;
    @JsonProperty("creationTime")
    public Long creationTime;
    @JsonProperty("formatVersion")
    public Integer formatVersion;
    @JsonProperty("estimatedBeacons")
    public List<ExtendedBeaconPlacementDTO> estimatedBeacons;
    @JsonProperty("suggestedBeacons")
    public List<ExtendedSuggestedBeaconPlacementDTO> suggestedBeacons;
}
