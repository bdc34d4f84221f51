/*
 * Adds to the base placement fields the firmware, mode, two version ids, the id of the suggested
 * placement it fills, and the known settings.
 */
package com.sellaren.ips.internal.lib.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ExtendedBeaconPlacementDTO extends BeaconPlacementDTO {
    @JsonProperty("firmwareVersion")
    public Integer firmwareVersion;
    @JsonProperty("mode")
    public String mode;
    @JsonProperty("sliVersionId")
    public String sliVersionId;
    @JsonProperty("slnrVersionId")
    public String slnrVersionId;
    @JsonProperty("suggestedBeaconPlacementId")
    public String suggestedBeaconPlacementId;
    @JsonProperty("knownSettings")
    public BeaconSettingStatusesDTO knownSettings;

}
