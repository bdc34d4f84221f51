/*
 * Supplies a fresh Iterator over values of type T on demand.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;

public interface ValueIterable<T> {
    Iterator<T> iterator();
}
