/*
 * Kotlin-marked contract for objects that report an integer size.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.markers.KMappedMarker;
public interface Sized extends KMappedMarker {
	int getSize();
}
