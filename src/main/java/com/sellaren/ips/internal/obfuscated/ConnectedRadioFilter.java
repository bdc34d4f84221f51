/*
 * Decides which id to keep for one radio id from a map, given the measured radio information. Ids
 * whose device platform is unknown are dropped. On iOS, an iBeacon id is dropped when its
 * beacon-name form is also measured, and a generic id is swapped for its local form. Any other id
 * passes through unchanged.
 */
package com.sellaren.ips.internal.obfuscated;

public final class ConnectedRadioFilter extends RadioIdRegistry {
    @Override
    public RadioId resolveCandidate(RadioId radioIdInMap, Quantities radioInformation) {
        Preconditions.checkNotNullParameter(radioIdInMap, "radioIdInMap");
        Preconditions.checkNotNullParameter(radioInformation, "radioInformation");

        BeaconDataFormat deviceInfo = radioInformation.findQuantity(radioIdInMap);
        DevicePlatform devicePlatform = deviceInfo == null ? null : deviceInfo.getDeviceOs();

        // A null return drops the candidate; this also covers ids with no entry in
        // radioInformation.
        if (devicePlatform == null) {
            return null;
        }

        if (devicePlatform.isIos()) {
            RadioKind radioType = radioIdInMap.getType();
            if (radioType != null) {
                switch (radioType) {
                    case BLE_IBEACON:
                        // dropped when the device is also known by its beacon name
                        SLBeaconName beaconName = radioIdInMap.toBeaconName();
                        if (beaconName != null && radioInformation.findQuantity(beaconName) != null) {
                            return null;
                        }
                        break;
                    case BLE_SLGENERIC:
                        // On iOS, generic-type ids are replaced by their local (iBeacon) form.
                        return radioIdInMap.toLocalRadioId();
                }
            }
        }
        return radioIdInMap;
    }

    public ConnectedRadioFilter(Quantities radioInformation) {
        super(radioInformation);
        Preconditions.checkNotNullParameter(radioInformation, "radioInformation");
    }
}
