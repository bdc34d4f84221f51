/*
 * Implements Map-style equality for a BoundedMap against any object: same instance, or another Map
 * of equal size that contains the same entries.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

public final class MapEquality {

    public static boolean mapEquals(BoundedMap<?, ?> map, Object object) {
        if (map == object) {
            return true;
        } else if (!(object instanceof Map)) {
            return false;
        }
        Map<?, ?> o = (Map<?, ?>) object;
        // With equal sizes, being a subset is enough to prove both maps hold the same entries.
        if (o.size() != map.size()) {
            return false;
        }
        try {
            return map.isSubsetOf(o);
        } catch (ClassCastException | NullPointerException unused) {
            return false;
        }
    }

}
