/*
 * Mutable holder for a client's map keys, customer id, device id and SDK version, rejecting null
 * at the main constructor and at every setter.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClientInfo {
    private String customerId;


    private String deviceId;

    /**
     * Stored as passed, so later changes the caller makes to this list show through getMapKeys.
     */
    private List<String> mapKeys;
    private String sdkVersion;


    public ClientInfo(List<String> mapKeys, String customerId, String deviceId, String sdkVersion) {
        Preconditions.checkNotNullParameter(mapKeys, "mapKeys");
        Preconditions.checkNotNullParameter(customerId, "customerId");
        Preconditions.checkNotNullParameter(deviceId, "deviceId");
        Preconditions.checkNotNullParameter(sdkVersion, "sdkVersion");

        this.mapKeys = mapKeys;
        this.customerId = customerId;
        this.deviceId = deviceId;
        this.sdkVersion = sdkVersion;
    }


    public final String getCustomerId() {
        return customerId;
    }

    public final void setCustomerId(String customerId) {
        Preconditions.checkNotNullParameter(customerId, "<set-?>");
        this.customerId = customerId;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(String deviceId) {
        Preconditions.checkNotNullParameter(deviceId, "<set-?>");
        this.deviceId = deviceId;
    }

    public final String getSdkVersion() {
        return this.sdkVersion;
    }

    public final void setSdkVersion(String sdkVersion) {
        Preconditions.checkNotNullParameter(sdkVersion, "<set-?>");
        this.sdkVersion = sdkVersion;
    }

    public final List<String> getMapKeys() {
        return this.mapKeys;
    }

    public final void setMapKeys(List<String> mapKeys) {
        Preconditions.checkNotNullParameter(mapKeys, "<set-?>");
        this.mapKeys = mapKeys;
    }


    /**
     * Fills defaults from mask: bit 1 replaces mapKeys with a one-element list holding
     * "<unknown>", and bits 2, 4 and 8 replace customerId, deviceId and sdkVersion with
     * "<unknown>". For example, mask 6 keeps mapKeys and sdkVersion but replaces both ids. marker
     * is not read.
     */
    public ClientInfo(List mapKeys, String customerId, String deviceId, String sdkVersion, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? CollectionUtils.listOf("<unknown>") :
                mapKeys, (mask & 2) != 0 ? "<unknown>" :
                customerId, (mask & 4) != 0 ? "<unknown>" :
                deviceId, (mask & 8) != 0 ? "<unknown>" :
                sdkVersion);

    }
}
