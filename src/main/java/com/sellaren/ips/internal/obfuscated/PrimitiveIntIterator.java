package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;

/**
 * An iterator over the elements of an int collection that also hands them out unboxed.
 */
public interface PrimitiveIntIterator extends Iterator<Integer> {
    int nextInt();
}
