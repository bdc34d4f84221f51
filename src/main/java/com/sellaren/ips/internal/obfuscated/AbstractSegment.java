/*
 * Package-private abstract KeyDomain subclass that only passes its four constructor arguments to
 * the superclass.
 */
package com.sellaren.ips.internal.obfuscated;

abstract class AbstractSegment extends KeyDomain {
    AbstractSegment(GrowthPolicy growthPolicy, int capacity, int domainOffset, int maxCapacity) {
        super(growthPolicy, capacity, domainOffset, maxCapacity);
    }
}
