/*
 * Two update modes, each named by its own string value, with a companion that parses text into a
 * mode.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public enum UpdateMode {
    HEADING_AND_DISTANCE_DEPENDENT_UPDATE("HEADING_AND_DISTANCE_DEPENDENT_UPDATE"),
    HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END("HEADING_DEPENDENT_UPDATE_SOFT_DEAD_END");

    public static final UpdateModeLookup Companion = new UpdateModeLookup(null);
    private final String value;


    public final String getValue() {
        return this.value;
    }

    private UpdateMode(String value) {
        this.value = value;
    }

    public static final class UpdateModeLookup {
        private UpdateModeLookup() {
        }

        /**
         * Case-insensitive prefix match in declaration order, like PositioningModel's lookup, but
         * unmatched input throws IllegalArgumentException with no message. "heading_and" gives
         * HEADING_AND_DISTANCE_DEPENDENT_UPDATE, while "HEADING" matches both values and the first
         * wins.
         */
        public final UpdateMode fromString(String value) {
            UpdateMode[] modes = UpdateMode.values();
            int length = modes.length;
            int i = 0;
            while (i < length) {
                UpdateMode mode = modes[i];
                i++;
                if (StringsKt.startsWith(mode.getValue(), value, true)) {
                    return mode;
                }
            }
            throw new IllegalArgumentException();
        }

        public UpdateModeLookup(DefaultConstructorMarker marker) {
            this();
        }
    }
}
