/*
 * Lists the heading update modes, each carrying a label equal to its constant's name. The static
 * LOOKUP maps a label back to its constant without regard to case.
 */
package com.sellaren.ips.internal.obfuscated;

public enum HeadingUpdateMode {
    HEADING_AND_DISTANCE_DEPENDENT_UPDATE("HEADING_AND_DISTANCE_DEPENDENT_UPDATE"),
    HEADING_DEPENDENT_UPDATE("HEADING_DEPENDENT_UPDATE"),
    HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END("HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END"),
    HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE("HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END_LINK_TYPE"),
    IGNORE_HEADING_UPDATE("IGNORE_HEADING_UPDATE");

    public static final Lookup LOOKUP;
    private final String label;

    static {
        LOOKUP = new Lookup(null);
    }

    private HeadingUpdateMode(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }

    public static final class Lookup {
        private Lookup() {
        }

        public Lookup(ConstructorTag constructorTag) {
            this();
        }

        public final HeadingUpdateMode fromLabel(String label) {
            // Scans the constants in declaration order and returns the first whose label matches
            // ignoring case, so "ignore_heading_update" yields IGNORE_HEADING_UPDATE; a label that
            // matches none runs past the end and throws IllegalArgumentException.
            HeadingUpdateMode[] enumConstants = values();
            int enumLength = enumConstants.length;
            int i = 0;

            HeadingUpdateMode headingUpdateMode;
            do {
                if (i >= enumLength) {
                    throw new IllegalArgumentException();
                }

                headingUpdateMode = enumConstants[i];
                ++i;
            } while (!kotlin.text.StringsKt.equals(headingUpdateMode.getLabel(), label, true));

            return headingUpdateMode;
        }
    }
}
