/*
 * Jackson data holder for a second-generation beacon's id, UUID, major and minor, with value
 * equality so that instances work as map keys and set members.
 */
package com.sellaren.ips.internal.lib.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Identity is the four fields below. sellarenBeaconType is left out of equals and hashCode.
 */
public class BeaconV2DTO extends SellarenBeaconDTO {
    @JsonProperty("sellarenBeaconId")
    public String sellarenBeaconId;
    @JsonProperty("uuid")
    public String uuid;
    @JsonProperty("minor")
    public Integer minor;
    @JsonProperty("major")
    public Integer major;

    /**
     * Because the type is set here, every instance serializes with the BEACON_V2 discriminator
     * that SellarenBeaconDTO reads to pick the subtype.
     */
    public BeaconV2DTO() {
        this.sellarenBeaconType = SellarenBeaconTypeEnumDTO.BEACON_V2;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            BeaconV2DTO that = (BeaconV2DTO)o;
            // Each field comparison treats two nulls as equal and a null against a value as
            // different.
            if (this.sellarenBeaconId != null) {
                if (!this.sellarenBeaconId.equals(that.sellarenBeaconId)) {
                    return false;
                }
            } else if (that.sellarenBeaconId != null) {
                return false;
            }

            if (this.uuid != null) {
                if (!this.uuid.equals(that.uuid)) {
                    return false;
                }
            } else if (that.uuid != null) {
                return false;
            }

            if (this.minor != null) {
                if (!this.minor.equals(that.minor)) {
                    return false;
                }
            } else if (that.minor != null) {
                return false;
            }

            if (this.major != null) {
                if (!this.major.equals(that.major)) {
                    return false;
                }
            } else if (that.major != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Folds the four fields with multiplier 31, using 0 for null, so equal objects hash alike;
        // for example, all four fields null give 0.
        int result = this.sellarenBeaconId != null ? this.sellarenBeaconId.hashCode() : 0;
        result = 31 * result + (this.uuid != null ? this.uuid.hashCode() : 0);
        result = 31 * result + (this.minor != null ? this.minor.hashCode() : 0);
        result = 31 * result + (this.major != null ? this.major.hashCode() : 0);
        return result;
    }

    public String toString() {
        // String fields are printed in quotes and numbers bare; null fields print as null.
        return "BeaconV2DTO{sellarenBeaconId='" + this.sellarenBeaconId + '\'' + ", uuid='" + this.uuid + '\'' + ", minor=" + this.minor + ", major=" + this.major + '}';
    }
}
