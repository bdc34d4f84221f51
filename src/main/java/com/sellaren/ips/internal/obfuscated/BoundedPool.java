/*
 * Subclass of the base factory; the public constructor passes the default growth policy, size 10
 * and bounds Integer.MIN_VALUE to Integer.MAX_VALUE.
 */
package com.sellaren.ips.internal.obfuscated;

public final class BoundedPool<V> extends HashIntObjMapFactoryBase<V> {

	public BoundedPool() {
		this(GrowthPolicy.getDefault(), 10, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	/* package */
	BoundedPool(final GrowthPolicy growthPolicy, final int size, final int min, final int max) {
		super(growthPolicy, size, min, max);
	}
}
