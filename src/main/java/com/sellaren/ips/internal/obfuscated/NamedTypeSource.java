/*
 * Result marker that also reports an integer size.
 */
package com.sellaren.ips.internal.obfuscated;

public interface NamedTypeSource<R> extends ResultMarker<R> {
	public int getSize();
}
