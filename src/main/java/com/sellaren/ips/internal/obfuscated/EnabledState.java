/*
 * Three-valued enabled flag in which each constant carries a byte code, an upper-case key and a
 * display label, all fixed in the constructor.
 */
package com.sellaren.ips.internal.obfuscated;

public enum EnabledState {
    /**
     * Codes run 0, 1, 2 in declaration order, with UNKNOWN at 0.
     */
    UNKNOWN((byte) 0x00, "UNKNOWN", "Unknown"),
    ENABLED((byte) 0x01, "ENABLED", "Enabled"),
    DISABLED((byte) 0x02, "DISABLED", "Disabled");

    private byte code;
    private String key;
    private String label;

    private EnabledState(byte code, String key, String label) {
        this.code = code;
        this.key = key;
        this.label = label;
    }
}
