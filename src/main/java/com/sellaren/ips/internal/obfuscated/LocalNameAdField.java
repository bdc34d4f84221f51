package com.sellaren.ips.internal.obfuscated;

/**
 * The shortened local name of an advertisement.
 */
public final class LocalNameAdField implements AdField {
    private final String name;

    public LocalNameAdField(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
