package com.sellaren.ips.internal.obfuscated;

import java.util.Set;

/**
 * Set equality as java.util.Set defines it: another set of the same size holding every element.
 */
final class SetEqualityUtils {
    private SetEqualityUtils() {
    }

    static boolean setEquals(Set<?> set, Object o) {
        if (o == set) {
            return true;
        }
        if (!(o instanceof Set)) {
            return false;
        }
        Set<?> other = (Set<?>) o;
        return other.size() == set.size() && set.containsAll(other);
    }
}
