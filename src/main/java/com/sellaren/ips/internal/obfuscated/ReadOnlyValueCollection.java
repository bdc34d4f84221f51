/*
 * Marker interface that adds nothing beyond ResultMarker2 for its value type.
 */
package com.sellaren.ips.internal.obfuscated;

public interface ReadOnlyValueCollection<V> extends ResultMarker2<V> {

}
