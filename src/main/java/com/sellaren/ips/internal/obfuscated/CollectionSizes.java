package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;

/**
 * The element count of a collection, read from the collection's own count where it keeps one.
 */
final class CollectionSizes {
    private CollectionSizes() {
    }

    static int sizeOf(Collection<?> collection) {
        return collection instanceof ObservableCollection ? ((ObservableCollection<?>) collection).elementCount()
                : collection.size();
    }
}
