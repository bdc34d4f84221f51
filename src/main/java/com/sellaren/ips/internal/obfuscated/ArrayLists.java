/*
 * Thin wrapper over Arrays.asList, returning a fixed-size list view backed by the given array.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Arrays;
import java.util.List;

class ArrayLists {
    static <T> List<T> asList(T[] t) {
        return Arrays.asList(t);
    }
}
