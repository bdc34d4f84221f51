package com.sellaren.ips.internal.obfuscated;

/**
 * The part of a map file read without its network and radio map: the radio quantities and the
 * map's settings.
 */
public final class BasicMapData {
    private final Quantities quantities;
    private final AllSettings settings;

    public BasicMapData(Quantities quantities, AllSettings settings) {
        this.quantities = quantities;
        this.settings = settings;
    }

    public Quantities getQuantities() {
        return quantities;
    }

    public AllSettings getSettings() {
        return settings;
    }
}
