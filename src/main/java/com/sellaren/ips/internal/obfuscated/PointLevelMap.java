package com.sellaren.ips.internal.obfuscated;

import java.util.Map;

/**
 * Per-radio level data of a link: the levels of each radio at the link's points.
 */
public interface PointLevelMap<K, V> extends Map<K, V> {
}
