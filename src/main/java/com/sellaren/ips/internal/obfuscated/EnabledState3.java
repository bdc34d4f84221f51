/*
 * Three-state enabled flag. Each constant carries a byte code, a key equal to its name and a
 * display label, all set only by the constructor.
 */
package com.sellaren.ips.internal.obfuscated;

public enum EnabledState3 {
    UNKNOWN((byte)0, "UNKNOWN", "Unknown"),
    ENABLED((byte)1, "ENABLED", "Enabled"),
    DISABLED((byte)2, "DISABLED", "Disabled");

    private byte code;
    private String key;
    private String label;

    private EnabledState3(byte code, String key, String label) {
        this.code = code;
        this.key = key;
        this.label = label;
    }
}
