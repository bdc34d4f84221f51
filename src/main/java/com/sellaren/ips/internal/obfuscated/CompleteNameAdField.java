package com.sellaren.ips.internal.obfuscated;

/**
 * The complete local name of an advertisement.
 */
public final class CompleteNameAdField implements AdField {
    private final String name;

    public CompleteNameAdField(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
