package com.sellaren.ips.internal.obfuscated;

public final class ConnectedRadioFilter extends RadioIdFilter {
    /**
     * Returns null to drop a radio. Devices with an unknown platform are dropped, and ids from
     * non-iOS devices pass through unchanged.
     */
    @Override
    public RadioId filter(RadioId radioIdInMap, RadioInformation radioInformation) {
        Preconditions.checkNotNullParameter(radioIdInMap, "radioIdInMap");
        Preconditions.checkNotNullParameter(radioInformation, "radioInformation");

        DeviceInfo deviceInfo = radioInformation.getDeviceInfo(radioIdInMap);
        DevicePlatform devicePlatform = deviceInfo == null ? null : deviceInfo.getPlatform();

        if (devicePlatform == null) {
            return null;
        }

        if (devicePlatform.isIos()) {
            RadioType radioType = radioIdInMap.getRadioType();
            if (radioType != null) {
                switch (radioType) {
                    case BLE_IBEACON:
                        // dropped when the device is also known by its beacon name
                        BeaconName2 beaconName = radioIdInMap.getBeaconName();
                        if (beaconName != null && radioInformation.findByBeaconName(beaconName) != null) {
                            return null;
                        }
                        break;
                    case BLE_SLGENERIC:
                        // On iOS, generic-type ids are replaced by their generic form.
                        return radioIdInMap.toGenericId();
                }
            }
        }
        return radioIdInMap;
    }

    public ConnectedRadioFilter(RadioInformation radioInformation) {
        super(radioInformation);
        Preconditions.checkNotNullParameter(radioInformation, "radioInformation");
    }
}
