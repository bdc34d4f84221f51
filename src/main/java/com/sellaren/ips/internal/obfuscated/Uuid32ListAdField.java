/*
 * Reads one advertising data field, whose first byte is its type, into a list of 4-byte UUIDs.
 * parse first checks the shape with isValid and returns null if it fails; otherwise it copies each
 * UUID into its own ByteWrapper.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of 32-bit service UUIDs (AD type 0x04 incomplete or 0x05 complete), 4 bytes each as they appear.
 */
public final class Uuid32ListAdField implements AdField {
    private final List<ByteWrapper> uuidList;

    public Uuid32ListAdField(List<ByteWrapper> uuidList) {
        this.uuidList = uuidList;
    }

    public static boolean isValid(byte[] data) {
        return data.length > 0 && (data[0] == 4 || data[0] == 5) && (data.length - 1) % 4 == 0;
    }

    public static Uuid32ListAdField parse(byte[] data) {
        if (!isValid(data)) {
            return null;
        }
        List<ByteWrapper> uuids = new ArrayList<>();
        // The loop starts after the type byte. For example, 9 bytes give copies of bytes 1 to 4
        // and 5 to 8, and a lone type byte gives an empty list.
        for (int offset = 1; offset + 4 <= data.length; offset += 4) {
            uuids.add(new ByteWrapper(Arrays.copyOfRange(data, offset, offset + 4)));
        }
        return new Uuid32ListAdField(uuids);
    }

    @Override
    public String toString() {
        return "Uuid32ListAdField(uuidList=" + uuidList + ")";
    }
}
