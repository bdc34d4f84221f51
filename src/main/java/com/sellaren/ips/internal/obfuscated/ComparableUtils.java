/*
 * Null-tolerant comparison that orders null before any non-null value.
 */
package com.sellaren.ips.internal.obfuscated;

class ComparableUtils {
    @SuppressWarnings("unchecked")
    public static <T extends Comparable<?>> int compareNullsFirst(T itemOne, T itemTwo) {
        // Identical references, including two nulls, compare as equal; otherwise the first item's
        // natural ordering is applied through an unchecked cast.
        if (itemOne == itemTwo) {
            return 0;
        } else if (itemOne == null) {
            return -1;
        }
        if (itemTwo == null) {
            return 1;
        }

        return ((Comparable<Object>) itemOne).compareTo(itemTwo);
    }
}
