package com.sellaren.ips.internal.obfuscated;

/**
 * The part of a map file read without its network and radio map: the radio quantities and the
 * map's settings.
 */
public final class BasicMapData {
    private final Quantities quantities;
    private final Settings2 settings;

    public BasicMapData(Quantities quantities, Settings2 settings) {
        this.quantities = quantities;
        this.settings = settings;
    }

    public Quantities getQuantities() {
        return quantities;
    }

    public Settings2 getSettings() {
        return settings;
    }
}
