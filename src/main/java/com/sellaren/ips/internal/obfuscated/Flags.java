/*
 * Holds the bytes that follow a leading flag byte. parse accepts only arrays whose first byte is 1
 * and keeps the rest; toString formats them with ByteArrayUtils.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;

public class Flags implements AdField {
    private final byte[] data;

    public Flags(byte[] data) {
        this.data = data;
    }

    /**
     * Returns null for an empty array or a first byte other than 1; the array {1} gives Flags
     * holding an empty array.
     */
    public static Flags parse(byte[] protocolFlags) {
        if (!isFlagSet(protocolFlags)) {
            return null;
        }
        byte[] data = Arrays.copyOfRange(protocolFlags, 1, protocolFlags.length);
		return new Flags(data);
    }

    public static boolean isFlagSet(byte[] protocolFlags) {
        return protocolFlags.length > 0 && protocolFlags[0] == 1;
    }

    @Override
    public String toString() {
        return "Flags{" +
                "data=" + ByteArrayUtils.format(data) +
                '}';
    }
}
