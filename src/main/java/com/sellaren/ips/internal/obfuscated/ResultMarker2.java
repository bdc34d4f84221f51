package com.sellaren.ips.internal.obfuscated;

/**
 * Generic interface with one type parameter and no members.
 */
public interface ResultMarker2<R> {
}
