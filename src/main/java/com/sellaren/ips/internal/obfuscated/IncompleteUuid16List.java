/*
 * Parses an advertising field of type 2 into a list of two-byte UUID chunks that toString can
 * print. An invalid payload yields null instead of an object.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IncompleteUuid16List implements AdField {
    private final List<ByteWrapper> uuidList;

    public IncompleteUuid16List(List<ByteWrapper> uuidBytes) {
        this.uuidList = uuidBytes;
    }

    public static IncompleteUuid16List parse(byte[] payload) {
        if (!IncompleteUuid16List.isValid(payload)) {
            return null;
        }

        List<ByteWrapper> uuids = new ArrayList<>();

        // skip the AD type byte
        int offset = 1;
        // Because isValid guarantees an even count after the type byte, the loop stops exactly at
        // the array end. Example: [2, a, b, c, d] gives [a,b] and [c,d], while [2] on its own
        // gives an empty list.
        while (true) {
            // read next UUID
            int nextOffset = offset + 2;
            if (nextOffset > payload.length) {
                break;
            }
            byte[] uuidBytes = Arrays.copyOfRange(payload, offset, nextOffset);

            uuids.add(new ByteWrapper(uuidBytes));

            offset += 2;
        }

        return new IncompleteUuid16List(uuids);
    }

    public static boolean isValid(byte[] bytes) {
        return bytes.length > 0
                && bytes[0] == 2
                && (bytes.length - 1) % 2 == 0;
    }

    @Override
    public String toString() {
        return "IncompleteListServiceUuids16Bit{" +
                "uuidList=" + uuidList +
                '}';
    }

}
