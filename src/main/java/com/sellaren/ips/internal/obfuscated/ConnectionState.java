/*
 * Lists three connection states, each with a label identical to its constant name; the Companion
 * holder has no state, and its constructor ignores the marker argument.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ConnectionState
{
    NOT_CONNECTED("NOT_CONNECTED"),
    CONNECTED("CONNECTED"),
    UNDEFINED("UNDEFINED");

    private final String label;

    ConnectionState(String label) {
        this.label = label;
    }

    public static final Companion COMPANION = new Companion(null);

    public final static class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
        private Companion() {}
    }
}
