package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

import rx.Observable;

/**
 * The session's map data as the map selector reads it: the map keys whose data is cached (with
 * their versions), a signal when that set changes, the basic and full map data of a key, and the
 * keys whose data could not be read.
 */
public interface MapDataSource {
    Observable<String> getFailedMapKeys();

    Observable<Object> getCachedMapData();

    BasicMapData loadBasicMapData(String mapKey);

    PositioningMapData loadMapData(String mapKey);

    Map<String, String> getCacheMetadata();
}
