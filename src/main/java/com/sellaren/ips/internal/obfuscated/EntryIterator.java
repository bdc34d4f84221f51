/*
 * Iterator subtype that adds no methods of its own.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;

public interface EntryIterator<E> extends Iterator<E> {
}
