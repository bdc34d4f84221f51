/*
 * Jackson data holder for a map's key data: a nested beacon section that lists id–key pairs for
 * beacon message encryption, with the iBeacon list kept as untyped objects.
 */
package com.sellaren.ips.internal.lib.dto;

import com.sellaren.ips.internal.obfuscated.IdKeyPair;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MapKeyDataDTO {

    @JsonProperty("beaconData")
    public BeaconDataDTO beaconData;

    public static class BeaconDataDTO {
        @JsonProperty("sellarenBeaconMessageEncryptionKeyData")
        public List<IdKeyPair> sellarenBeaconMessageEncryptionKeyData;
        @JsonProperty("ibeaconMessageEncryptionKeyData")
        public List<Object> ibeaconMessageEncryptionKeyData;
    }
}
