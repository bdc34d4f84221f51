package com.sellaren.ips.internal.obfuscated;

/**
 * Makes the registry that maps the radio ids a device scans to the ids of a map's quantities.
 * With radio conversion on, a Sellaren beacon of the map is scanned as the iBeacon that carries
 * its major and minor; any other radio is scanned under its own id.
 */
public final class ItemRegistryFactory {
    public static final ItemRegistryFactory INSTANCE = new ItemRegistryFactory();

    private ItemRegistryFactory() {
    }

    public ItemRegistry create(Quantities quantities, DevicePlatform deviceOs, final boolean useRadioConversion) {
        return new RadioIdRegistry(quantities) {
            @Override
            public RadioId resolveCandidate(RadioId radioId, Quantities radioInformation) {
                if (useRadioConversion && radioId instanceof BeaconName2) {
                    return ((BeaconName2) radioId).toLocalRadioId();
                }
                return radioId;
            }
        };
    }
}
