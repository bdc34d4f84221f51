package com.sellaren.ips.internal.obfuscated;

/**
 * The kind of radio a measurement or radio id comes from: the BLE beacon formats and the Wi-Fi
 * bands.
 */
public enum RadioKind {
    BLE_IBEACON,
    BLE_EDDYSTONE_UID,
    BLE_GENERIC,
    BLE_SLGENERIC,
    BLE_SENIONBEACON,
    WIFI_2p4GHz,
    WIFI_5GHz,
    WIFI_GENERIC,
    UNDEFINED;

    public String getName() {
        return name();
    }

    /** Throws IllegalArgumentException for a name that is none of these. */
    public static RadioKind fromName(String name) {
        return valueOf(name);
    }
}
