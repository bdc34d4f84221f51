package com.sellaren.ips.internal.obfuscated;

import java.util.Set;

/**
 * Combines ObservableCollection with Set for one element type, adding no members.
 */
public interface ObservableSet<E> extends ObservableCollection<E>, Set<E> {
}
