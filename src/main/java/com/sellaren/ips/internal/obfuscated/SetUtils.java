/*
 * Set helpers, including one that returns a compact set chosen by the source's size.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Set;

class SetUtils extends SetHelpers {
    public static <T> Set<T> emptySet() {
        return EmptySet.INSTANCE;
    }

    public static final <T> Set<T> copyToSet(Set<? extends T> source) {
        Preconditions.checkNotNullParameter(source, "<this>");
        Set result;
        // Size 0 returns the shared empty set and size 1 a new one-element set. Larger sets are
        // returned as the same object, not copied.
        switch (source.size()) {
            case 0:
                result = EmptyCollections.emptySet();
                break;
            case 1:
                result = SetHelpers.setOf(source.iterator().next());
                break;
            default:
                result = source;
        }

        return (Set<T>) result;
    }
}
