/*
 * Reads one advertising data field, whose first byte is its type, into a list of 16-byte UUIDs.
 * parse first checks the shape with isValid and returns null if it fails; otherwise it copies each
 * UUID into its own ByteWrapper.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list of 128-bit service UUIDs (AD type 0x06 incomplete or 0x07 complete), 16 bytes each as they appear.
 */
public final class Uuid128ListAdField implements AdField {
    private final List<ByteWrapper> uuidList;

    public Uuid128ListAdField(List<ByteWrapper> uuidList) {
        this.uuidList = uuidList;
    }

    public static boolean isValid(byte[] data) {
        return data.length > 0 && (data[0] == 6 || data[0] == 7) && (data.length - 1) % 16 == 0;
    }

    public static Uuid128ListAdField parse(byte[] data) {
        if (!isValid(data)) {
            return null;
        }
        List<ByteWrapper> uuids = new ArrayList<>();
        // The loop starts after the type byte. For example, 33 bytes give copies of bytes 1 to 16
        // and 17 to 32, and a lone type byte gives an empty list.
        for (int offset = 1; offset + 16 <= data.length; offset += 16) {
            uuids.add(new ByteWrapper(Arrays.copyOfRange(data, offset, offset + 16)));
        }
        return new Uuid128ListAdField(uuids);
    }

    @Override
    public String toString() {
        return "Uuid128ListAdField(uuidList=" + uuidList + ")";
    }
}
