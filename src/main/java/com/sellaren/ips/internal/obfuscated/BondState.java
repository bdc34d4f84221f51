/*
 * Enumerates four device bond states, each storing its own name as a label string. The Companion
 * has no members of its own and exists only as a static instance.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum BondState {
    NOT_BONDED("NOT_BONDED"),
    BONDING("BONDING"),
    BONDED("BONDED"),
    UNDEFINED("UNDEFINED");

    public static final BondState.Companion Companion = new BondState.Companion((DefaultConstructorMarker) null);
    private final String label;

    private BondState(String label) {
        this.label = label;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
