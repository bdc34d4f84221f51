/*
 * Collection of Integer that adds primitive-int contains and remove methods, plus acceptFilter
 * taking an IntFilter.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Collection;

/**
 * <p>A {@link java.util.Collection} with int elements.
 */
public interface IntCollection extends Collection<Integer>, KMappedMarker {

	boolean containsInt(int element);

	boolean removeInt(int element);

	boolean acceptFilter(IntFilter filter);

}
