package com.sellaren.ips.internal.obfuscated;

/**
 * How the filter uses radios that a scan did not detect (the nonDetectedRadiosUsage setting). The
 * stored code is the constant's name; the old boolean flag maps true to ALWAYS and false to NONE.
 */
public enum Availability {
    NONE("NONE"),
    ALWAYS("ALWAYS");

    public static final Companion companion = new Companion();
    private final String code;

    Availability(String code) {
        this.code = code;
    }

    public final String getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The constant whose code is s; an unknown code is an error. */
        public final Availability parse(String s) {
            for (Availability availability : Availability.values()) {
                if (availability.getCode().equals(s)) {
                    return availability;
                }
            }
            throw new IllegalArgumentException("Unknown availability: " + s);
        }
    }
}
