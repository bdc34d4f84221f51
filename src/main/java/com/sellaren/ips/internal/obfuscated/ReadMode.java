package com.sellaren.ips.internal.obfuscated;

/**
 * How a building-map.json is read (BuildingMap.read): SKIP reads it without its network, which a
 * map archive gives in network-core.bin and attaches afterwards (MapArchive).
 */
public enum ReadMode {
    SKIP
}
