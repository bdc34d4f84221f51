/*
 * Names the radio residual methods, each with a label equal to its constant name, and parses
 * strings back into constants through the Companion. UNDEFINED is what parse returns when no label
 * matches.
 */
package com.sellaren.ips.internal.obfuscated;

public enum RadioResidualMethod {
    STANDARD("STANDARD"),
    RELATIVE("RELATIVE"),
    RELATIVE_CAPPED("RELATIVE_CAPPED"),
    RECURSIVE_RELATIVE("RECURSIVE_RELATIVE"),
    RAO_BLACKWELLIZED_RELATIVE("RAO_BLACKWELLIZED_RELATIVE"),
    RAO_BLACKWELLIZED_LINE("RAO_BLACKWELLIZED_LINE"),
    INDIVIDUAL_RECURSIVE_RELATIVE("INDIVIDUAL_RECURSIVE_RELATIVE"),
    CONSTANT_RELATIVE("CONSTANT_RELATIVE"),
    UNDEFINED("UNDEFINED");

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Scans constants in declaration order and compares labels ignoring case, so
         * "relative_capped" gives RELATIVE_CAPPED and "undefined" gives UNDEFINED; an unmatched
         * string is logged as an error and yields UNDEFINED rather than throwing. A null value
         * fails the not-null check first.
         */
        public final RadioResidualMethod parse(String value) {
            Preconditions.checkNotNullParameter(value, "value");
            RadioResidualMethod[] methods = values();
            int i = 0;
            RadioResidualMethod[] candidates = methods;
            int length = methods.length;
            while (true) {
                if (i >= length) break;
                RadioResidualMethod rrm = candidates[i];
                ++i;
                if (kotlin.text.StringsKt.equals(rrm.getLabel(), value, true)) return rrm;
            }
            LogOutput.INSTANCE.error("ERROR! Cannot parse RadioResidualMethod string: " + value);
            return UNDEFINED;
        }
    }

    /**
     * Single shared Companion through which parse is reached.
     */
    public static final Companion COMPANION = new Companion(null);

    private final String label;

    RadioResidualMethod(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
