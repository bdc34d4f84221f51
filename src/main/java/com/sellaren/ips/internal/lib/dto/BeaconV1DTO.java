package com.sellaren.ips.internal.lib.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An iBeacon (no Sellaren beacon id): uuid, major and minor.
 */
public class BeaconV1DTO extends SellarenBeaconDTO {
    @JsonProperty("uuid")
    public String uuid;
    @JsonProperty("minor")
    public Integer minor;
    @JsonProperty("major")
    public Integer major;

    public BeaconV1DTO() {
        // The type name that the parent's EXISTING_PROPERTY type info writes to JSON.
        this.sellarenBeaconType = SellarenBeaconTypeEnumDTO.BEACON_V1;
    }

    @Override
    public String toString() {
        return "BeaconV1DTO{uuid='" + this.uuid + '\'' + ", minor=" + this.minor + ", major=" + this.major + '}';
    }
}
