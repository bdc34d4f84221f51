/*
 * Marker-only interface combining ObservableSet with Kotlin's KMappedMarker, declaring no methods.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.markers.KMappedMarker;
public interface MutableSequence<E> extends ObservableSet<E>, KMappedMarker {
}
