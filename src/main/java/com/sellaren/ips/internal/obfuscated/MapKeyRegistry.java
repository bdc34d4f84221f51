/*
 * Maps a map key to a DateTimeZone and lists all known map keys.
 */
package com.sellaren.ips.internal.obfuscated;

import org.joda.time.DateTimeZone;

import java.util.Set;

public interface MapKeyRegistry {
    DateTimeZone getMapByKey(String mapKey);

    Set<String> getMapKeys();
}
