package com.sellaren.ips.internal.obfuscated;

/**
 * Compares display names in the device locale's collation order.
 */
public final class Collator {
    private final java.text.Collator collator = java.text.Collator.getInstance();

    public int compare(String a, String b) {
        return collator.compare(a, b);
    }
}
