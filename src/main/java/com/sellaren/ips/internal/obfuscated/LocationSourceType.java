/*
 * Enumerates location source kinds, each carrying a string label equal to its constant name; the
 * Companion object holds no members.
 */
package com.sellaren.ips.internal.obfuscated;

public enum LocationSourceType {
    AndroidLocationSource("AndroidLocationSource"),
    SellarenLocationSource("SellarenLocationSource"),
    Unknown("Unknown");
    public static final Companion COMPANION = new Companion(null);

    private final String label;

    LocationSourceType(String label) {
        this.label = label;
    }

    public static final class Companion {
        /**
         * The marker parameter is ignored; this just calls the private constructor.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
