/*
 * Pairs a zone id marked non-null with an external id that carries no null annotation, both fixed
 * at construction.
 */
package com.sellaren.ips;

import androidx.annotation.NonNull;

public class Zone {
    private final String externalId;
    @NonNull
    private final String zoneId;

    public Zone(@NonNull String zoneId, String externalId) {
        this.zoneId = zoneId;
        this.externalId = externalId;
    }

    public String getExternalId() {
        return this.externalId;
    }

    @NonNull public String getZoneId() {
        return zoneId;
    }
}
