/*
 * Four operation modes, each with a byte code and label, decoded from a byte with UNDEFINED as the
 * fallback.
 */
package com.sellaren.ips.internal.obfuscated;

public enum OperationMode {
    //Modes
    UNDEFINED("UNDEFINED", "Undefined", (byte) -1),
    DELIVERY_MODE("DELIVERY_MODE", "Delivery", (byte) 1),
    ACTIVATED_MODE("ACTIVATED_MODE", "Activated", (byte) 2),
    STARTUP_TEST_MODE("STARTUP_TEST_MODE", "Startup", (byte) 3);

    private String name;
    private String label;
    private byte code;

    OperationMode(String name, String label, byte code) {
        this.name = name;
        this.label = label;
        this.code = code;
    }

    /**
     * Linear scan over values(). An unmatched code such as 0 or 4 returns UNDEFINED, and -1
     * returns it by matching directly.
     */
    public static OperationMode fromCode(byte code) {
        for (OperationMode op : OperationMode.values()) {
            if (op.getCode() == code) {
                return op;
            }
        }
        return UNDEFINED;
    }

    public byte getCode() {
        return code;
    }

    public boolean isActivated() {
        return this.equals(ACTIVATED_MODE);
    }

    public String getName() {
        return name;
    }
}
