/*
 * Enumerates three Bluetooth action states, connected, disconnected and undefined. Each constant
 * carries a short upper-case label fixed at construction, and the nested Companion holds no state.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Possible values for Bluetooth actions.
 */
public enum BluetoothAction {
    BLUETOOTH_ACTION_CONNECTED("CONNECTED"),
    BLUETOOTH_ACTION_DISCONNECTED("DISCONNECTED"),
    BLUETOOTH_ACTION_UNDEFINED("UNDEFINED");

    public static final Companion Companion = new Companion(null);
    /**
     * Fixed per constant by the constructor and never reassigned.
     */
    private final String label;
    BluetoothAction(String str) {
        this.label = str;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
