package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.markers.KMappedMarker;
/**
 * Single type that is both a IntIntMap and an Observer2. It adds no members.
 */
public interface ReadOnlyIntIntMap extends IntIntMap, KMappedMarker
{

}
