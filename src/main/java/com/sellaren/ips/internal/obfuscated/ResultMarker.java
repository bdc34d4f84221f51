package com.sellaren.ips.internal.obfuscated;

/**
 * Marker interface parameterized by a result type.
 */
public interface ResultMarker<R> {
}
