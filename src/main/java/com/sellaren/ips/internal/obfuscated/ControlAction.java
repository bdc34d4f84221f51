/*
 * Two-constant enum, START and STOP, each storing a label equal to its own name, plus a companion
 * holder that has no members besides its constructors.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ControlAction {
    START("START"),
    STOP("STOP");

    public static final Companion companion = new Companion(null);
    private final String label;

    ControlAction(String str) {
        this.label = str;
    }

    public static final class Companion {
        /**
         * Takes an unused marker argument and forwards to the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
