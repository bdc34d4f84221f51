/*
 * Base type for beacon identities in JSON, plus static factories that turn radio scans into DTOs.
 * A BLE_SENIONBEACON scan becomes a BeaconV2DTO carrying the radio name and the UUID, major and
 * minor. A BLE_IBEACON scan becomes a BeaconV1DTO with UUID, major and minor, and any other radio
 * kind yields null. The nested enum holds the discriminator names and parses them back.
 */
package com.sellaren.ips.internal.lib.dto;

import com.sellaren.ips.internal.obfuscated.BeaconId;
import com.sellaren.ips.internal.obfuscated.IBeacon;
import com.sellaren.ips.internal.obfuscated.RadioScan;
import com.sellaren.ips.internal.obfuscated.RadioKind;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * EXISTING_PROPERTY means the type name comes from the sellarenBeaconType field itself, which
 * BeaconV2DTO sets in its constructor.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.EXISTING_PROPERTY,
        property = "sellarenBeaconType"
)
@JsonSubTypes({@JsonSubTypes.Type(
        name = "BEACON_V1",
        value = BeaconV1DTO.class
), @JsonSubTypes.Type(
        name = "BEACON_V2",
        value = BeaconV2DTO.class
)})
public class SellarenBeaconDTO {
    @JsonProperty("sellarenBeaconType")
    public SellarenBeaconTypeEnumDTO sellarenBeaconType;

    public SellarenBeaconDTO() {
    }

    public static BeaconV2DTO convertRadioMeasurementToDto(IBeacon sellarenBeacon) {
        BeaconV2DTO dto = new BeaconV2DTO();
        // Casts the local radio id to BeaconId, so the beacon's id must carry a UUID, major and
        // minor.
        BeaconId identifier = (BeaconId) sellarenBeacon.getRadioId().toLocalRadioId();
        dto.sellarenBeaconId = sellarenBeacon.getRadioId().getName();
        dto.uuid = identifier.getUuidString();
        dto.minor = identifier.getMinor();
        dto.major = identifier.getMajor();
        return dto;
    }

    public static SellarenBeaconDTO convertRadioMeasurementToDto(RadioScan measurement) {
        SellarenBeaconDTO dto = null;

        // Only two radio kinds are converted; for every other kind dto stays null, and callers
        // receive null.
        if (measurement.getRadioType().equals(RadioKind.BLE_SENIONBEACON)) {
            // The cast to IBeacon selects the overload above rather than calling this method
            // again.
            dto = convertRadioMeasurementToDto((IBeacon) measurement);
        } else {
            if (measurement.getRadioType().equals(RadioKind.BLE_IBEACON)) {
                BeaconId identifier = (BeaconId) measurement.getRadioId().toLocalRadioId();
                // No sellarenBeaconId is copied here, only the uuid, major and minor.
                BeaconV1DTO beaconV1 = new BeaconV1DTO();
                beaconV1.uuid = identifier.getUuidString();
                beaconV1.minor = identifier.getMinor();
                beaconV1.major = identifier.getMajor();
                dto = beaconV1;
            }
        }

        return dto;
    }
public enum SellarenBeaconTypeEnumDTO {
        @JsonProperty("BEACON_V1")
        BEACON_V1("BEACON_V1"),
        @JsonProperty("BEACON_V2")
        BEACON_V2("BEACON_V2");

        private final String parsingName;

        SellarenBeaconTypeEnumDTO(String parsingName) {
            this.parsingName = parsingName;
        }

        /**
         * Matches the parsing name case-insensitively, so "beacon_v2" gives BEACON_V2; unknown
         * text, including null, ends the loop and throws IllegalArgumentException.
         */
        public static SellarenBeaconTypeEnumDTO parse(String value) {
            for (SellarenBeaconTypeEnumDTO type : SellarenBeaconTypeEnumDTO.values()) {
                if (type.parsingName().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            throw new IllegalArgumentException();
        }

        public String parsingName() {
            return this.parsingName;
        }
    }
}
