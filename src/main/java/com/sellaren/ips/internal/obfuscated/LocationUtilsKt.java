/*
 * Small helpers: the distance between two public coordinates after mapping both to the internal
 * form, the adjacent pairs of a list, and a byte-by-byte XOR of two arrays.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationCoordinates;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class LocationUtilsKt {
    public static final double distanceBetween(LocationCoordinates location1, LocationCoordinates location2) {
        Preconditions.checkNotNullParameter(location1, "loc1");
        Preconditions.checkNotNullParameter(location2, "loc2");
        return GeoReference.distance(LocationMappers.toInternalCoordinates(location1), LocationMappers.toInternalCoordinates(location2));
    }

    public static final <T> List<Pair2<T, T>> pairwise(List<? extends T> list) {
        Preconditions.checkNotNullParameter(list, "<this>");
        ArrayList arrayList = new ArrayList();
        // Lists of size 0 or 1 give an empty result; otherwise n elements give n-1 pairs, for
        // example [a, b, c] gives (a, b) and (b, c).
        if (list.size() != 0 && list.size() != 1) {
            T t = list.get(0);
            int size = list.size() - 1;
            if (1 <= size) {
                int i = 1;
                while (true) {
                    int i2 = i + 1;
                    arrayList.add(Pairs.of(t, list.get(i)));
                    // The element just paired becomes the left half of the next pair.
                    t = list.get(i);
                    if (i == size) {
                        break;
                    }
                    i = i2;
                }
            }
        }
        return arrayList;
    }

    public static final byte[] xor(byte[] bytes, byte[] other) {
        Preconditions.checkNotNullParameter(bytes, "<this>");
        Preconditions.checkNotNullParameter(other, "other");
        // The result is as long as the shorter input, and extra bytes of the longer one are
        // dropped; for example, lengths 4 and 6 give 4 bytes.
        int min = Math.min(bytes.length, other.length);
        // Each byte is boxed into a list, which is turned back into an array at the end.
        ArrayList arrayList = new ArrayList(min);
        for (int i = 0; i < min; i++) {
            arrayList.add(Byte.valueOf((byte) (bytes[i] ^ other[i])));
        }
        return CollectionUtils.toByteArray((Collection) arrayList);
    }
}
