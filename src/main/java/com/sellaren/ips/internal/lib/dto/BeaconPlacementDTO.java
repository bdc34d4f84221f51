/*
 * Jackson data holder for an installed beacon: which beacon it is, its 3D location, the
 * server-update, placement and last-seen times, and its battery status.
 */
package com.sellaren.ips.internal.lib.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BeaconPlacementDTO {

    @JsonProperty("sellarenBeacon")
    public SellarenBeaconDTO sellarenBeacon;
    @JsonProperty("location")
    public SLCoordinate3DDTO location;
    @JsonProperty("serverUpdateTime")
    public long serverUpdateTime;
    @JsonProperty("placementTime")
    public long placementTime;
    @JsonProperty("lastSeenTime")
    public long lastSeenTime;
    @JsonProperty("batteryStatus")
    public BeaconBatteryStatusDTO batteryStatus;

}
