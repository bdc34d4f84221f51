package com.sellaren.ips.internal.obfuscated;

/** The unit value that the cancellation handlers return. */
public final class wy {
    public static final wy a = new wy();

    private wy() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
