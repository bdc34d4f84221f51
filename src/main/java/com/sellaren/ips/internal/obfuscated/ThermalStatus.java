/*
 * Seven thermal severity levels, each with an integer code from 0 to 6. The companion maps a
 * nullable code back to its level.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ThermalStatus {
    THERMAL_STATUS_NONE(0),
    THERMAL_STATUS_LIGHT(1),
    THERMAL_STATUS_MODERATE(2),
    THERMAL_STATUS_SEVERE(3),
    THERMAL_STATUS_CRITICAL(4),
    THERMAL_STATUS_EMERGENCY(5),
    THERMAL_STATUS_SHUTDOWN(6);

    public static final ThermalStatus.Companion companion = new ThermalStatus.Companion((DefaultConstructorMarker) null);
    private final int code;

    private ThermalStatus(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Searches all values in order, comparing codes; a null input or a code with no level
         * gives null. Example: 3 gives THERMAL_STATUS_SEVERE, while 7 gives null.
         */
        public final ThermalStatus fromCode(Integer code) {
            if (code != null) {
                int value = code.intValue();
                Iterable statuses = (Iterable) kotlin.collections.ArraysKt.toList(ThermalStatus.values());
                Iterator iterator = statuses.iterator();

                Object match;
                // continue skips entries that do not match; break leaves the loop with the match,
                // or with null once the iterator is exhausted.
                while (true) {
                    if (iterator.hasNext()) {
                        match = iterator.next();
                        ThermalStatus status = (ThermalStatus) match;
                        if (status.getCode() != value) {
                            continue;
                        }
                    } else {
                        match = null;
                    }
                    break;
                }
                return (ThermalStatus) match;
            } else {
                return null;
            }
        }
    }
}
