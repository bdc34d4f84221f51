package com.sellaren.ips.internal.obfuscated;

import java.util.Set;

/**
 * Looks up map options by key and lists every known key.
 */
public interface MapKeyRegistry {
    Options getMapByKey(String mapKey);

    Set<String> getMapKeys();
}
