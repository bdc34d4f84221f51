package com.sellaren.ips.internal.obfuscated;

/**
 * Makes the registry that maps the radio ids a device scans to the ids of a map's quantities.
 * On iOS with radio conversion on (the useRadioConversionIos setting), a Sellaren beacon of the
 * map is seen as the iBeacon that carries its major and minor; otherwise every radio is scanned
 * under the id the map gives it.
 */
public final class ItemRegistryFactory {
    public static final ItemRegistryFactory INSTANCE = new ItemRegistryFactory();

    private ItemRegistryFactory() {
    }

    public ItemRegistry create(Quantities quantities, DevicePlatform deviceOs, boolean useRadioConversion) {
        final boolean convert = useRadioConversion && deviceOs == DevicePlatform.IOS;
        return new RadioIdRegistry(quantities) {
            @Override
            public RadioId resolveCandidate(RadioId radioId, Quantities radioInformation) {
                if (convert && radioId instanceof SLBeaconName) {
                    return ((SLBeaconName) radioId).toLocalRadioId();
                }
                return radioId;
            }
        };
    }
}
