/*
 * Lists four window fill modes, each tied to an upper-case text label, and maps a label back to
 * its mode through the COMPANION instance.
 */
package com.sellaren.ips.internal.obfuscated;

public enum WindowFillMode {
    TimeWindow("TIME_WINDOW"),
    StrongestInTimeWindow("STRONGEST_IN_TIME_WINDOW"),
    FillWithStrongest("FILL_WITH_STRONGEST"),
    FillWithRandom("FILL_WITH_RANDOM");

    private final String label;

    WindowFillMode(final String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public static final class Companion {

        /**
         * The ConstructorMarker argument is ignored; this delegates to the private constructor.
         */
        public Companion(final ConstructorMarker marker) {
            this();
        }

        private Companion() {

        }

        /**
         * Matches value against each label exactly, case included. Any label that matches nothing,
         * such as "time_window", yields TimeWindow.
         */
        public final WindowFillMode fromValue(final String value) {
            Preconditions.checkNotNullParameter(value, "value");
            for (final WindowFillMode candidate : WindowFillMode.values()) {
                if (Preconditions.areEqual((Object) candidate.getLabel(), (Object) value)) {
                    return candidate;
                }
            }
            // unknown values fall back to TimeWindow
            return WindowFillMode.TimeWindow;
        }

    }

    public static final Companion COMPANION = new Companion(null);

}
